// Stand-in for the host's com.ur.polyscope.application.driver.conceptoperations.LoadMenuDriver.
package com.ur.polyscope.application.driver.conceptoperations;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

/**
 * The Load button, and the program and installation choices of the popup that it opens.
 */
public class LoadMenuDriver extends BaseDriver {

	public LoadMenuDriver(final MainScreen mainScreen) {
		super(mainScreen, OpenFileDialogDriver.LOAD_BUTTON);
	}

	public void press() {
		push(buttonNamed(OpenFileDialogDriver.LOAD_BUTTON));
	}

	public OpenFileDialogDriver loadProgram() {
		return new OpenFileDialogDriver(mainScreen, OpenFileDialogDriver.PROGRAM_CHOICE);
	}

	public OpenFileDialogDriver loadInstallation() {
		return new OpenFileDialogDriver(mainScreen, OpenFileDialogDriver.INSTALLATION_CHOICE);
	}
}
