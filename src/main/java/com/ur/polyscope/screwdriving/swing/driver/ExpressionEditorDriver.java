/*
 * Drives the expression picker. An expression is typed into its text field and then confirmed with
 * OK, and each step is followed by a fixed pause so the UI can settle before the next action.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.expression.field.ExpressionPicker;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import org.netbeans.jemmy.operators.JTextFieldOperator;

public class ExpressionEditorDriver extends BaseDriver {

    /**
     * Pause length in milliseconds after each action.
     * ScrewdrivingHandlerDriver.openExpressionEditor also uses it after clicking the expression
     * field.
     */
    public static final int WAIT_AFTER_BUTTON_PRESS = 500;

    public ExpressionEditorDriver(MainScreen mainScreen) {
        // The picker's OK button is the component whose visibility stands for this driver being on
        // screen.
        super(mainScreen, ExpressionPicker.OK_BUTTON);
    }

    public boolean isShowing() {
        return isShowing(ExpressionPicker.TEXT_PICKER, ExpressionPicker.OK_BUTTON);
    }

    public void okExpressionEditor() {
        push(buttonNamed(ExpressionPicker.TEXT_PICKER, ExpressionPicker.OK_BUTTON));
        Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
    }

    public void inputExpression(String expression) {
        // The text field is looked up inside the TEXT_PICKER container by its component name, so
        // the picker must already be open.
        final JTextFieldOperator expressionEditorJTextField = textFieldNamed(ExpressionPicker.TEXT_PICKER, "expressionTextField.ExpressionEditorPanel");
        expressionEditorJTextField.typeText(expression);
        Waiting.pause(WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
    }
}
