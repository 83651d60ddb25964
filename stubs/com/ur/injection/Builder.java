// Stand-in for the host's com.ur.injection.Builder.
package com.ur.injection;

public interface Builder {
}
