/*
 * Runs the screwdriving program, handler and installation drivers with Jemmy against a window
 * opened fresh for each test. Tests build their state through the drivers: addNode adds and
 * selects the screwdriving node, and addHandler also adds an Undefined handler below it and moves
 * the handler driver onto it. Results are read through the drivers' getters or, where needed, by
 * finding a window component by its name.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.application.driver.conceptoperations.LoadMenuDriver;
import com.ur.polyscope.application.driver.conceptoperations.SaveMenuDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.polyscope.driver.api.dialog.DialogWithName;
import com.ur.polyscope.driver.api.program.ProgramScreenDriver;
import com.ur.polyscope.screwdriving.swing.driver.ScrewdrivingHandlerDriver.HandlerType;
import com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram.ScrewdriverProgram;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

import standin.StandInWindow;

/**
 * The drivers' jobs against the stand-in window, each driver created as its constructor asks.
 */
class ScrewdrivingDriversTest {
	private StandInWindow window;
	private MainScreen mainScreen;
	private ScrewdrivingProgramDriver program;
	private ScrewdrivingHandlerDriver handler;
	private ScrewdrivingInstallationDriver installation;

	/**
	 * JUnit gives each test a new empty folder, so the file dialog never lists files saved by
	 * another test.
	 */
	@BeforeEach
	void openWindow(@TempDir final Path folder) throws Exception {
		window = StandInWindow.open(folder);
		mainScreen = new MainScreen(window);
		program = new ScrewdrivingProgramDriver(mainScreen, window, new ProgramScreenDriver(mainScreen),
				new LoadMenuDriver(mainScreen), new SaveMenuDriver(mainScreen));
		handler = new ScrewdrivingHandlerDriver(mainScreen, "ScrewdrivingHandlersNodeView", window);
		installation = new ScrewdrivingInstallationDriver(mainScreen, new LoadMenuDriver(mainScreen),
				new SaveMenuDriver(mainScreen), new DialogRegistry(mainScreen));
	}

	@AfterEach
	void closeWindow() {
		window.dispose();
	}

	@Test
	void addsAndSelectsScrewdrivingNode() {
		// A new window's tree holds only the Robot Program root, so the Screwdriving node is
		// absent until it is added.
		assertFalse(program.treeHasNode(window.getProgramNodeTitle()));
		program.addScrewdrivingNode();
		program.selectScrewdrivingNode();
		assertTrue(program.treeHasNode(window.getProgramNodeTitle()));
	}

	@Test
	void selectsOnlyProgramsOfTheDropdown() {
		addNode();
		final List<ScrewdriverProgram> programs = program.getAvailablePrograms();
		assertEquals(3, programs.size());
		program.selectProgram(programs.get(1));
		assertEquals(programs.get(1).getDisplayName(), program.getSelectedProgram());
		// The dropdown holds Short screw, Long screw and Loosen. This copy shares id 2 with Long
		// screw but is named Copy, which the dropdown lacks, and the test expects it to be
		// rejected.
		final ScrewdriverProgram copy = new ScrewdriverProgram(programs.get(1).getId(), "Copy");
		assertThrows(IllegalArgumentException.class, () -> program.selectProgram(copy));
	}

	@Test
	void setsNodeOptions() {
		addNode();
		program.addHandler();
		assertTrue(program.treeHasNode(window.getUndefinedUntilName()));
		// Adding a handler leaves the new Undefined node selected with the handler view showing.
		// The screwdriving node is selected again to bring back the program view and its check
		// boxes.
		program.selectScrewdrivingNode();
		program.toggleFollowScrew();
		program.toggleMachineErrorHandler();
		assertTrue(checkBox("followScrew").isSelected());
		assertTrue(checkBox("addMachineErrorHandler").isSelected());
	}

	@Test
	void definesUndefinedHandlerAndNavigatesToIt() {
		addHandler();
		handler.selectHandlerFromUndefined(HandlerType.UNTIL_TIME);
		handler.navigateToHandlerNode(HandlerType.UNTIL_TIME);
		assertFalse(program.treeHasNode(window.getUndefinedUntilName()));
		// Once Until Time relabels the node, the window disables the handler type buttons, and a
		// second pick from Undefined is expected to throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> handler.selectHandlerFromUndefined(HandlerType.UNTIL_OK));
		// The tree has no Error NOK node, so navigating there is expected to throw.
		assertThrows(IllegalStateException.class, () -> handler.navigateToHandlerNode(HandlerType.ERROR_NOK));
	}

	@Test
	void changesHandlerTypeInDropdown() {
		addHandler();
		handler.selectHandlerFromDropDown(HandlerType.ERROR_TIMEOUT);
		handler.navigateToHandlerNode(HandlerType.ERROR_TIMEOUT);
		assertFalse(program.treeHasNode(window.getUndefinedUntilName()));
	}

	@Test
	void entersNumbersOnKeypad() {
		addHandler();
		// The keypad only has keys for digits, '.', '-' and 'E'; Java writes 0.0001 as 1.0E-4,
		// which needs the last two.
		handler.setTime(2.5);
		assertEquals(2.5, handler.getTime());
		handler.setErrorDistance(0.0001);
		assertEquals(0.0001, handler.getErrorDistance());
		handler.setDistance(12);
		assertEquals("12.0", new JTextFieldOperator(mainScreen,
				new NameComponentChooser("ScrewdrivingHandlersNodeView.distanceInput")).getText());
	}

	@Test
	void writesExpressionInEditor() {
		addHandler();
		final ExpressionEditorDriver editor = handler.openExpressionEditor();
		assertTrue(editor.isShowing());
		editor.inputExpression("x > 1");
		editor.okExpressionEditor();
		assertFalse(editor.isShowing());
		assertEquals("x > 1", handler.getExpression());
	}

	@Test
	void savesAndLoadsPrograms() {
		program.saveProgram("blank.urp");
		addHandler();
		// blank.urp was saved before any node existed and so has no lines; screwing.urp holds '1
		// Screwdriving' and '2 Undefined', each a depth then a label.
		program.saveProgram("screwing.urp");
		// Loading a program clears the tree first, so blank.urp leaves only the root.
		program.loadProgram("blank.urp");
		assertFalse(program.treeHasNode(window.getProgramNodeTitle()));
		program.loadProgram("screwing.urp");
		assertTrue(program.treeHasNode(window.getProgramNodeTitle()));
		assertTrue(program.treeHasNode(window.getUndefinedUntilName()));
	}

	@Test
	void setsInstallationSelections() {
		installation.selectScrewdrivingNode();
		installation.setTCP("Screwdriver tip");
		installation.setOKSignal("digital_in[1]");
		installation.setNOKSignal("digital_in[2]");
		installation.setReadySignal("digital_in[3]");
		// The window offers program selections 1 to 4 only; setting program 5 is expected to pass
		// and reading it back to give null.
		installation.setProgram("digital_in[4]", 4);
		installation.setProgram("digital_in[2]", 5);
		installation.setStartSignal("digital_in[4]");
		installation.setDriver("Serial driver");
		assertEquals("Screwdriver tip", installation.getSelectedTCP());
		assertEquals("digital_in[1]", installation.getSelectedOKSignal());
		assertEquals("digital_in[2]", installation.getSelectedNOKSignal());
		assertEquals("digital_in[3]", installation.getSelectedReadySignal());
		assertEquals("digital_in[4]", installation.getSelectedProgramSignal(4));
		assertNull(installation.getSelectedProgramSignal(5));
		assertEquals("digital_in[4]", installation.getSelectedStartSignal());
		assertEquals("Serial driver", new JComboBoxOperator(mainScreen,
				new NameComponentChooser("ScrewdrivingInstallationNodeView.selectDriver")).getSelectedItem());
		// Elbow is not among the TCP items, which are Flange and Screwdriver tip.
		assertThrows(IllegalStateException.class, () -> installation.setTCP("Elbow"));
	}

	@Test
	void savesAndLoadsInstallation() {
		installation.selectScrewdrivingNode();
		installation.setTCP("Screwdriver tip");
		installation.setProgram("digital_in[3]", 1);
		installation.saveInstallation("cell.installation");
		installation.setTCP("Flange");
		installation.setProgram("digital_in[0]", 1);
		// Loading shows the apply-safety dialog, whose confirm button writes the file's ten
		// selections back. The restored TCP and the closed dialog show that the load went through
		// that confirmation.
		installation.loadInstallation("cell.installation");
		assertEquals("Screwdriver tip", installation.getSelectedTCP());
		assertEquals("digital_in[3]", installation.getSelectedProgramSignal(1));
		assertFalse(new DialogRegistry(mainScreen).isDialogShown(DialogWithName.APPLY_SAFETY_CONFIGURATION));
	}

	@Test
	void tellsWhetherInstallationElementExists() {
		installation.selectScrewdrivingNode();
		// The installation view holds a label named screwdriver.InstallationNodeView and no
		// component with torque in its name.
		assertTrue(installation.uiElementExists("screwdriver"));
		assertFalse(installation.uiElementExists("torque"));
	}

	private void addNode() {
		program.addScrewdrivingNode();
		program.selectScrewdrivingNode();
	}

	private void addHandler() {
		addNode();
		program.addHandler();
		handler.navigateToFirstUndefinedHandler();
	}

	private JCheckBoxOperator checkBox(final String name) {
		return new JCheckBoxOperator(mainScreen, new NameComponentChooser("ScrewdrivingProgramNodeView." + name));
	}
}
