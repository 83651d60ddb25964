/*
 * Supplies a ServicesBinder whose load and bind leave the given builder and binder untouched, so
 * the bundle adds no bindings.
 */
package com.ur.polyscope.screwdriving.swing.driver.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;

class ServicesBinderImpl implements ServicesBinder {
    @Override
    public void load(final Builder bindings) {
    }

    @Override
    public void bind(final Binder bindings) {
    }
}
