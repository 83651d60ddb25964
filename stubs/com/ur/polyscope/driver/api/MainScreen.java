// Stand-in for the host's com.ur.polyscope.driver.api.MainScreen.
package com.ur.polyscope.driver.api;

import javax.swing.JFrame;

import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.TestOut;
import org.netbeans.jemmy.operators.JFrameOperator;

/**
 * The application's main window, in which the drivers find their components. Jemmy waits a few
 * seconds for a missing component, so that the drivers' own time-outs rule, and prints no trace.
 */
public class MainScreen extends JFrameOperator {
	static {
		JemmyProperties.setCurrentOutput(TestOut.getNullOutput());
		JemmyProperties.setCurrentTimeout("ComponentOperator.WaitComponentTimeout", 3000);
	}

	public MainScreen(final JFrame frame) {
		super(frame);
	}
}
