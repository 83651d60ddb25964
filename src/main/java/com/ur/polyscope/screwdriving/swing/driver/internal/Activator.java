/*
 * Publishes a ServicesBinderImpl as an OSGi ServicesBinder service when the bundle starts and
 * withdraws it when the bundle stops.
 */
package com.ur.polyscope.screwdriving.swing.driver.internal;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {
    /**
     * Kept from start so that stop unregisters the same service; it stays null until start has
     * run.
     */
    private ServiceRegistration<ServicesBinder> registration;

    @Override
    public void start(final BundleContext context) {
        registration = context.registerService(ServicesBinder.class,
            new ServicesBinderImpl(), null);
    }

    @Override
    public void stop(final BundleContext context) {
        registration.unregister();
    }
}
