// Stand-in for the host's com.ur.polyscope.application.driver.conceptoperations.SaveMenuDriver.
package com.ur.polyscope.application.driver.conceptoperations;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

/**
 * The Save button, and the program and installation choices of the popup that it opens.
 */
public class SaveMenuDriver extends BaseDriver {

	public SaveMenuDriver(final MainScreen mainScreen) {
		super(mainScreen, OpenFileDialogDriver.SAVE_BUTTON);
	}

	public void press() {
		push(buttonNamed(OpenFileDialogDriver.SAVE_BUTTON));
	}

	public OpenFileDialogDriver saveProgram() {
		return new OpenFileDialogDriver(mainScreen, OpenFileDialogDriver.PROGRAM_CHOICE);
	}

	public OpenFileDialogDriver saveInstallation() {
		return new OpenFileDialogDriver(mainScreen, OpenFileDialogDriver.INSTALLATION_CHOICE);
	}
}
