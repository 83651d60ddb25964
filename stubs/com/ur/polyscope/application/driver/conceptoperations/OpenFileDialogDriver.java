// Stand-in for the host's com.ur.polyscope.application.driver.conceptoperations.OpenFileDialogDriver.
package com.ur.polyscope.application.driver.conceptoperations;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.text.driver.TextPickerOperator;

import org.netbeans.jemmy.operators.JListOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * The file dialog: a list of the folder's files, a name field and an OK button.
 */
public class OpenFileDialogDriver extends BaseDriver {
	public static final String LOAD_BUTTON = "fileManager.load";
	public static final String SAVE_BUTTON = "fileManager.save";
	public static final String POPUP = "fileManager.open.FileManagerButtonFactory.popup";
	public static final String PROGRAM_CHOICE = "fileManager.program";
	public static final String INSTALLATION_CHOICE = "fileManager.installation";
	public static final String DIALOG = "fileDialog";
	public static final String FILE_LIST = "fileDialog.files";
	public static final String NAME_FIELD = "fileDialog.name";
	public static final String OK_BUTTON = "fileDialog.ok";

	/**
	 * Pushes the popup's choice, which opens the dialog.
	 */
	OpenFileDialogDriver(final MainScreen mainScreen, final String choice) {
		super(mainScreen, DIALOG);
		push(buttonNamed(POPUP, choice));
	}

	public boolean isNotShowing() {
		return !isShowing(DIALOG);
	}

	public void selectFile(final String filename) {
		new JListOperator(mainScreen, new NameComponentChooser(FILE_LIST)).selectItem(filename);
	}

	public void openFile() {
		push(buttonNamed(DIALOG, OK_BUTTON));
	}

	/**
	 * Replaces the name field's text, and gives the dialog to be closed with OK.
	 */
	public TextPickerOperator clearAndType(final String filename) {
		final JTextFieldOperator field = textFieldNamed(DIALOG, NAME_FIELD);
		field.clearText();
		field.typeText(filename);
		return new TextPickerOperator(mainScreen, DIALOG, OK_BUTTON);
	}
}
