// Stand-in for the host's com.ur.swing.text.driver.TextPickerOperator.
package com.ur.swing.text.driver;

import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * A named picker panel with an OK button that takes its text and closes it.
 */
public class TextPickerOperator extends JComponentOperator {
	private final String okButtonName;

	public TextPickerOperator(final ContainerOperator window, final String pickerName, final String okButtonName) {
		super(window, new NameComponentChooser(pickerName));
		this.okButtonName = okButtonName;
	}

	/**
	 * Pushes OK and waits until the picker is hidden.
	 */
	public void clickOkToClose() {
		new JButtonOperator(this, new NameComponentChooser(okButtonName)).push();
		waitComponentShowing(false);
	}
}
