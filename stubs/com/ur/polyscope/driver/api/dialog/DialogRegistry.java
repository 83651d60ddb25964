// Stand-in for the host's com.ur.polyscope.driver.api.dialog.DialogRegistry.
package com.ur.polyscope.driver.api.dialog;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;

/**
 * Tells whether a dialog shows and pushes its buttons.
 */
public class DialogRegistry extends BaseDriver {

	/**
	 * Pushes a button of one dialog, found by its name.
	 */
	public interface Dialog {
		void pushButton(String buttonName);
	}

	public DialogRegistry(final MainScreen mainScreen) {
		super(mainScreen, null);
	}

	public boolean isDialogShown(final DialogWithName dialog) {
		return isShowing(dialog.name());
	}

	public Dialog inDialog(final DialogWithName dialog) {
		return buttonName -> push(buttonNamed(dialog.name(), buttonName));
	}
}
