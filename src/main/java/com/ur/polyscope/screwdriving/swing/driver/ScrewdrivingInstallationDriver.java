/*
 * Drives the screwdriving installation screen. It loads and saves installation files through the
 * load and save menu drivers. Along the way it confirms the dialogs that can appear, using
 * DialogRegistry and one shared confirm button name. It also writes and reads the combo boxes for
 * TCP, I/O signals, the four program inputs, start and driver. Every setter goes through
 * setValueInComboBox, which matches items by text and then checks that the selection took effect.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.application.driver.conceptoperations.LoadMenuDriver;
import com.ur.polyscope.application.driver.conceptoperations.OpenFileDialogDriver;
import com.ur.polyscope.application.driver.conceptoperations.SaveMenuDriver;
import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.dialog.DialogRegistry;
import com.ur.polyscope.driver.api.dialog.DialogWithName;
import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.netbeans.jemmy.operators.JComboBoxOperator;

public class ScrewdrivingInstallationDriver extends BaseDriver {
	private static final String TCP_COMBOBOX = "ScrewdrivingInstallationNodeView.selectTCP";
	private static final String OK_COMBOBOX = "ScrewdrivingInstallationNodeView.selectOK";
	private static final String NOK_COMBOBOX = "ScrewdrivingInstallationNodeView.selectNOK";
	private static final String READY_COMBOBOX = "ScrewdrivingInstallationNodeView.selectReady";
	
	/**
	 * The four program combo boxes are reached only through getProgramComboBox, by index 1 to 4.
	 */
	private static final String PROGRAM_1_COMBOBOX = "ScrewdrivingInstallationNodeView.selectProgram1";
	private static final String PROGRAM_2_COMBOBOX = "ScrewdrivingInstallationNodeView.selectProgram2";
	private static final String PROGRAM_3_COMBOBOX = "ScrewdrivingInstallationNodeView.selectProgram3";
	private static final String PROGRAM_4_COMBOBOX = "ScrewdrivingInstallationNodeView.selectProgram4";
	
	private static final String START_COMBOBOX = "ScrewdrivingInstallationNodeView.selectStart";
	private static final String DRIVER_COMBOBOX = "ScrewdrivingInstallationNodeView.selectDriver";

	/**
	 * The same button name confirms each of the optional dialogs handled below.
	 */
	private static final String CONFIRM_BUTTON = "confirm.confirmMessageDialog";

	private final LoadMenuDriver loadMenuDriver;
	private final SaveMenuDriver saveMenuDriver;
	private final DialogRegistry dialogRegistry;
	
	@Inject
	ScrewdrivingInstallationDriver(final MainScreen mainScreen, 
			                       final LoadMenuDriver loadMenuDriver,
			                       final SaveMenuDriver saveMenuDriver, 
			                       final DialogRegistry dialogRegistry) {
		super(mainScreen, "Screwdriving");
		this.loadMenuDriver = loadMenuDriver;
		this.saveMenuDriver = saveMenuDriver;
		this.dialogRegistry = dialogRegistry;
	}

	public void loadInstallation(final String filename) {
		loadMenuDriver.press();
		// Waits up to 2 seconds for the file manager popup before choosing to load an installation
		// from it.
		Waiting.until(() -> isShowing("fileManager.open.FileManagerButtonFactory.popup"), 2, TimeUnit.SECONDS);
		final OpenFileDialogDriver fileDialog = loadMenuDriver.loadInstallation();
		// Loading can bring up an unsaved-changes prompt. It is confirmed first so the file dialog
		// can come up.
		if (dialogRegistry.isDialogShown(DialogWithName.UNSAVED_INSTALLATION_CHANGES)) {
			dialogRegistry.inDialog(DialogWithName.UNSAVED_INSTALLATION_CHANGES).pushButton(CONFIRM_BUTTON);
		}
		// Waits up to 3 seconds for the file dialog to be showing before a file is selected in it.
		Waiting.until(() -> !fileDialog.isNotShowing(), 3, TimeUnit.SECONDS);
		fileDialog.selectFile(filename);
		fileDialog.openFile();

		// Each optional dialog is checked once, in this order, and confirmed only if it is shown
		// at that moment.
		if (dialogRegistry.isDialogShown(DialogWithName.APPLY_SAFETY_CONFIGURATION)) {
			dialogRegistry.inDialog(DialogWithName.APPLY_SAFETY_CONFIGURATION).pushButton(CONFIRM_BUTTON);
		}
		if (dialogRegistry.isDialogShown(DialogWithName.SET_INSTALLATION_FOR_PROGRAM)) {
			dialogRegistry.inDialog(DialogWithName.SET_INSTALLATION_FOR_PROGRAM).pushButton(CONFIRM_BUTTON);
		}
		// Waits up to 10 seconds for the safety configuration dialog to close, so the load call
		// returns after it is gone.
		Waiting.until(() -> !dialogRegistry.isDialogShown(DialogWithName.APPLY_SAFETY_CONFIGURATION), 10, TimeUnit.SECONDS);
	}
	
	public void saveInstallation(final String filename) {
		saveMenuDriver.press();
		// The name is typed into the save dialog's text field, and OK on that field closes the
		// dialog. A set-installation-for-program prompt, if shown, is then confirmed.
		final OpenFileDialogDriver fileDialog = saveMenuDriver.saveInstallation();		
		Waiting.until(() -> !fileDialog.isNotShowing(), 2, TimeUnit.SECONDS);
		final TextPickerOperator textField = fileDialog.clearAndType(filename);
		textField.clickOkToClose();
		if (dialogRegistry.isDialogShown(DialogWithName.SET_INSTALLATION_FOR_PROGRAM)) {
			dialogRegistry.inDialog(DialogWithName.SET_INSTALLATION_FOR_PROGRAM).pushButton(CONFIRM_BUTTON);
		}
	}
	
	public void selectScrewdrivingNode() {
		// The node is reached by pushing a button whose name is the installation node service's
		// qualified class name.
		push(buttonNamed("com.ur.polyscope.screwdriving.installation.ScrewdrivingInstallationNodeService"));
	}

	public void setTCP(final String tcpName) {
		setValueInComboBox(tcpName, TCP_COMBOBOX);
	}

	public void setOKSignal(final String ioName) {
		setValueInComboBox(ioName, OK_COMBOBOX);
	}

	public void setNOKSignal(final String ioName) {
		setValueInComboBox(ioName, NOK_COMBOBOX);
	}

	public void setReadySignal(final String ioName) {
		setValueInComboBox(ioName, READY_COMBOBOX);		
	}

	/**
	 * Only indexes 1 to 4 name a combo box. Any other index, for example 0 or 5, makes
	 * getProgramComboBox return null, and the call then does nothing.
	 */
	public void setProgram(final String ioName, final int index) {
		final String comboBoxName = getProgramComboBox(index);
		if (comboBoxName != null) {
			setValueInComboBox(ioName, comboBoxName);
		}
	}

	public void setStartSignal(final String ioName) {
		setValueInComboBox(ioName, START_COMBOBOX);		
	}

	public void setDriver(final String driverName) {
		setValueInComboBox(driverName, DRIVER_COMBOBOX);
	}


	public String getSelectedTCP() {
		return getSelectedItemFromComboBox(TCP_COMBOBOX);
	}
	
	public String getSelectedOKSignal() {
		return getSelectedItemFromComboBox(OK_COMBOBOX);
	}
	
	public String getSelectedNOKSignal() {
		return getSelectedItemFromComboBox(NOK_COMBOBOX);
	}

	public String getSelectedReadySignal() {
		return getSelectedItemFromComboBox(READY_COMBOBOX);
	}

	public String getSelectedProgramSignal(final int index) {
		final String comboBoxName = getProgramComboBox(index);
		// For an index outside 1 to 4 this returns null instead of reading a combo box.
		return comboBoxName != null ? getSelectedItemFromComboBox(comboBoxName) : null;
	}

	public String getSelectedStartSignal() {
		return getSelectedItemFromComboBox(START_COMBOBOX);
	}

	public boolean uiElementExists(final String id) {
		// The lookup name is the id plus ".InstallationNodeView". For example, "start" becomes
		// "start.InstallationNodeView". The method reports whether componentNamed found something
		// under that name.
		return componentNamed(id + ".InstallationNodeView") != null;
	}

	/**
	 * Maps indexes 1 to 4 to the program combo box names and every other int to null. Callers rely
	 * on the null to skip the action.
	 */
	private static String getProgramComboBox(final int index) {
		final String comboBoxName;
		switch (index) {
		case 1:
			comboBoxName = PROGRAM_1_COMBOBOX;
			break;
		case 2:
			comboBoxName = PROGRAM_2_COMBOBOX;
			break;
		case 3:
			comboBoxName = PROGRAM_3_COMBOBOX;
			break;
		case 4:
			comboBoxName = PROGRAM_4_COMBOBOX;
			break;
		default:
			comboBoxName = null;
		}
		return comboBoxName;
	}

	/**
	 * Items are matched by their toString text, and the first match is selected. Null items are
	 * skipped. A value with no equal item leaves the selection unchanged.
	 */
	public void setValueInComboBox(final String value, final String comboBoxName) {
		final JComboBoxOperator comboBoxOperator = inComboBox(comboBoxName);
		for (int i = 0; i < comboBoxOperator.getItemCount(); i++) {
			final Object comboboxItem = comboBoxOperator.getItemAt(i);
			if (comboboxItem != null) {
				final String item = comboboxItem.toString();
				if (item.equals(value)) {
					comboBoxOperator.setSelectedIndex(i);
					break;
				}
			}
		}
		// The combo box is looked up by name again on each poll. Confirmation means the selection
		// reads back as the value within 10 seconds, which also covers values that matched no
		// item. Failing that ends in IllegalStateException naming the value and the combo box.
		final boolean selected = Waiting.until(() -> {
			final Object selectedItem = comboBoxNamed(comboBoxName).getSelectedItem();
			return selectedItem != null && selectedItem.toString().equals(value);
		}, 10, TimeUnit.SECONDS);
		
		if (!selected) {
			throw new IllegalStateException("Unable to select " + value + " in ComboBox " + comboBoxName);
		}
	}

	private String getSelectedItemFromComboBox(final String comboBoxName) {
		// Returns the selected item's text, the same form setValueInComboBox compares against.
		return comboBoxNamed(comboBoxName).getSelectedItem().toString();
	}
}
