// Stand-in for the host's com.ur.swing.number.driver.NumberKeyPadOperator.
package com.ur.swing.number.driver;

import com.ur.swing.text.driver.TextPickerOperator;

import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * The number keypad, opened by clicking a number field: a button "keypad.C" for each character C
 * of a number, and OK, which writes the number into the field.
 */
public class NumberKeyPadOperator extends TextPickerOperator {
	public static final String KEYPAD = "keypad";
	public static final String OK_BUTTON = "keypad.ok";

	public NumberKeyPadOperator(final JTextFieldOperator field) {
		super(open(field), KEYPAD, OK_BUTTON);
	}

	public void punchInKeypad(final String number) {
		for (final char key : number.toCharArray()) {
			new JButtonOperator(this, new NameComponentChooser(KEYPAD + "." + key)).push();
		}
	}

	public void clickOk() {
		clickOkToClose();
	}

	private static ContainerOperator open(final JTextFieldOperator field) {
		field.clickMouse();
		return field.getWindowContainerOperator();
	}
}
