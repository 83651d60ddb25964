// Stand-in for the host's com.ur.injection.Binder.
package com.ur.injection;

public interface Binder {
}
