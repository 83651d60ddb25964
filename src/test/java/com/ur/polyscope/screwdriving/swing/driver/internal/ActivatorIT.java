/*
 * Starts an embedded Apache Felix framework with its storage in a temporary folder and installs
 * the bundle jar. It checks that a ServicesBinder service is registered while the bundle runs and
 * is gone after it stops. The framework exports the HOST_PACKAGES from the class path so that the
 * bundle's imports resolve.
 */
package com.ur.polyscope.screwdriving.swing.driver.internal;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ur.injection.ServicesBinder;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * The built bundle jar in Felix registers its ServicesBinder on start and withdraws it on stop.
 */
class ActivatorIT {
	/** What the bundle imports, served here by the class path. */
	private static final String HOST_PACKAGES = "com.ur.injection,com.ur.util,javax.inject,"
			+ "com.ur.polyscope.application.driver.conceptoperations,com.ur.polyscope.driver.api,"
			+ "com.ur.polyscope.driver.api.dialog,com.ur.polyscope.driver.api.program,"
			+ "com.ur.swing.number.driver,com.ur.swing.text.driver,org.netbeans.jemmy.operators,"
			+ "com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram";

	@Test
	void registersServicesBinderWhileStarted(@TempDir final Path storage) throws Exception {
		final Framework framework = new FrameworkFactory().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, storage.toString(),
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, HOST_PACKAGES));
		framework.start();
		try {
			final BundleContext context = framework.getBundleContext();
			// The bundle.jar system property must name the built jar; without it Paths.get
			// receives null and throws.
			final Bundle bundle = context.installBundle(Paths.get(System.getProperty("bundle.jar")).toUri().toString());
			bundle.start();
			assertInstanceOf(ServicesBinder.class, context.getService(context.getServiceReference(ServicesBinder.class)));
			bundle.stop();
			assertNull(context.getServiceReference(ServicesBinder.class));
		} finally {
			// Stopping runs in finally even when an assertion fails, and waitForStop allows the
			// shutdown up to ten seconds.
			framework.stop();
			framework.waitForStop(10000);
		}
	}
}
