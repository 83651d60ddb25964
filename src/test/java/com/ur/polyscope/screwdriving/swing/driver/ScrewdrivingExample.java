/*
 * Runs one pass through the screwdriving drivers as a standalone program. It opens a window in a
 * new temporary folder, builds a screwdriving node with a handler defined as Until Time, types 2.5
 * on the keypad, then sets the TCP, saves the installation, changes the TCP and loads the file
 * back. It prints whether the handler's label is in the tree, the time read back and the TCP after
 * loading. The window is disposed at the end, but the temporary folder and its cell.installation
 * file stay on disk.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.application.driver.conceptoperations.LoadMenuDriver;
import com.ur.polyscope.application.driver.conceptoperations.SaveMenuDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.polyscope.driver.api.program.ProgramScreenDriver;
import com.ur.polyscope.screwdriving.swing.driver.ScrewdrivingHandlerDriver.HandlerType;

import java.nio.file.Files;

import standin.StandInWindow;

/**
 * Drives the stand-in window: adds the screwdriving node with an Until Time handler, sets the TCP,
 * saves and loads the installation, and prints what the drivers read back.
 */
public final class ScrewdrivingExample {
	private ScrewdrivingExample() {
	}

	public static void main(final String[] args) throws Exception {
		final StandInWindow window = StandInWindow.open(Files.createTempDirectory("screwdriving"));
		final MainScreen mainScreen = new MainScreen(window);
		final ScrewdrivingProgramDriver program = new ScrewdrivingProgramDriver(mainScreen, window,
				new ProgramScreenDriver(mainScreen), new LoadMenuDriver(mainScreen), new SaveMenuDriver(mainScreen));
		final ScrewdrivingHandlerDriver handler = new ScrewdrivingHandlerDriver(mainScreen, "ScrewdrivingHandlersNodeView", window);
		final ScrewdrivingInstallationDriver installation = new ScrewdrivingInstallationDriver(mainScreen,
				new LoadMenuDriver(mainScreen), new SaveMenuDriver(mainScreen), new DialogRegistry(mainScreen));

		program.addScrewdrivingNode();
		program.selectScrewdrivingNode();
		program.addHandler();
		handler.navigateToFirstUndefinedHandler();
		handler.selectHandlerFromUndefined(HandlerType.UNTIL_TIME);
		handler.setTime(2.5);
		// getHandlerTreeName gives the label the tree uses, Until Time, so this prints true once
		// the handler is defined.
		System.out.println("Until Time handler in the tree: " + program.treeHasNode(window.getHandlerTreeName(HandlerType.UNTIL_TIME)));
		System.out.println("Time: " + handler.getTime());

		installation.selectScrewdrivingNode();
		installation.setTCP("Screwdriver tip");
		installation.saveInstallation("cell.installation");
		installation.setTCP("Flange");
		installation.loadInstallation("cell.installation");
		System.out.println("TCP after loading the installation: " + installation.getSelectedTCP());
		window.dispose();
	}
}
