// Stand-in for the host's com.ur.polyscope.driver.api.dialog.DialogWithName.
package com.ur.polyscope.driver.api.dialog;

/**
 * The dialogs that the drivers confirm. A dialog's container is named after the constant.
 */
public enum DialogWithName {
	UNSAVED_INSTALLATION_CHANGES, APPLY_SAFETY_CONFIGURATION, SET_INSTALLATION_FOR_PROGRAM
}
