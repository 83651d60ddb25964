// Stand-in for the host's com.ur.polyscope.driver.api.program.ProgramScreenDriver.
package com.ur.polyscope.driver.api.program;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

/**
 * Opens the program screen and its sections by the buttons "programScreen" and
 * "programSection.NAME".
 */
public class ProgramScreenDriver extends BaseDriver {

	public ProgramScreenDriver(final MainScreen mainScreen) {
		super(mainScreen, "programScreen");
	}

	public void select() {
		push(buttonNamed("programScreen"));
	}

	public void selectSection(final ProgramSectionName section) {
		push(buttonNamed("programSection." + section.name()));
	}
}
