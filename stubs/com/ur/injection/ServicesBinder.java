// Stand-in for the host's com.ur.injection.ServicesBinder.
package com.ur.injection;

/**
 * A bundle's service that loads and binds its services into the host's injector.
 */
public interface ServicesBinder {
	void load(Builder bindings);

	void bind(Binder bindings);
}
