/*
 * Drives the handler nodes of a screwdriving program. Nodes are reached through the program tree
 * using texts from ScrewdrivingNames. A handler type is chosen either by a button on an undefined
 * handler node or from the handler dropdown. Numeric inputs are filled through the number keypad
 * and read back by parsing the field text. openExpressionEditor hands control to an
 * ExpressionEditorDriver for the expression input.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.netbeans.jemmy.operators.AbstractButtonOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;

public class ScrewdrivingHandlerDriver extends AbstractScrewdrivingDriver {

    /**
     * Supplies the tree and dropdown texts for each HandlerType. It is set only in the
     * constructor.
     */
    private ScrewdrivingNames screwdrivingNames;
    
    /**
     * The seven handler kinds. Each maps to a button name in selectHandlerFromUndefined and to
     * display texts through ScrewdrivingNames.
     */
    public enum HandlerType { UNTIL_OK, UNTIL_TIME, UNTIL_DISTANCE, UNTIL_EXPRESSION, ERROR_NOK, ERROR_TIMEOUT, ERROR_DISTANCE }

    @Inject
    protected ScrewdrivingHandlerDriver(final MainScreen mainScreen, 
                                        final String driverShowingComponentName,
                                        final ScrewdrivingNames screwdrivingNames) { 
        super(mainScreen, driverShowingComponentName);
        this.screwdrivingNames = screwdrivingNames;
    }

    public void navigateToFirstUndefinedHandler() {
        navigateToTreeNode(screwdrivingNames.getUndefinedUntilName());
    }

    public void navigateToHandlerNode(final HandlerType handlerType) {
        navigateToTreeNode(screwdrivingNames.getHandlerTreeName(handlerType));
    }

    /**
     * Only works while an undefined handler node is selected, since the buttons looked up here
     * belong to that view.
     */
    public void selectHandlerFromUndefined(final HandlerType handlerType) {
        final String buttonName;
        switch (handlerType) {
        
        case UNTIL_OK:        	buttonName = "ScrewdrivingHandlersNodeView.okButton";         break;
        case UNTIL_TIME:      	buttonName = "ScrewdrivingHandlersNodeView.timeButton";       break;
        case UNTIL_DISTANCE:  	buttonName = "ScrewdrivingHandlersNodeView.distanceButton";   break;
        case UNTIL_EXPRESSION:  buttonName = "ScrewdrivingHandlersNodeView.expressionButton"; break;
        case ERROR_NOK: buttonName = "ScrewdrivingHandlersNodeView.notOkButton";              break;
        case ERROR_TIMEOUT:   	buttonName = "ScrewdrivingHandlersNodeView.timeoutButton";    break;
        case ERROR_DISTANCE:   	buttonName = "ScrewdrivingHandlersNodeView.errorDistanceButton";    break;
        // Every current constant has a case, so this branch is reached only if a constant is added
        // without a matching button name.
        default: throw new IllegalArgumentException(handlerType + " unknown");
        }
        final AbstractButtonOperator buttonOperator = buttonNamed(buttonName);
        // Waits up to 2 seconds for the button to be shown and enabled. The isEnabled check below
        // decides the outcome, and a still-disabled button ends in IllegalArgumentException.
        Waiting.until(() -> buttonOperator.isShowing() && buttonOperator.isEnabled(), 2, TimeUnit.SECONDS);
        if (buttonOperator.isEnabled()) {
            push(buttonOperator);
        } else {
            throw new IllegalArgumentException("Button for " + handlerType + " not enabled");
        }
    }

    public void selectHandlerFromDropDown(final HandlerType handlerType) {
        final String comboBoxName = "ScrewdrivingHandlersNodeView.handlerDropdown";
        // The dropdown is looked up again on each poll. If it is not shown within 3 seconds, the
        // call fails before any item is inspected.
        final boolean isShowing = Waiting.until(() -> comboBoxNamed(comboBoxName).isShowing(), 3, TimeUnit.SECONDS);
        if (!isShowing) {
            throw new IllegalStateException("Handler dropdown not shown for handlerType " + handlerType);
        }
        final JComboBoxOperator operator = inComboBox(comboBoxName);
        final String handlerName = screwdrivingNames.getHandlerDropDownName(handlerType);
        // Items are compared by their toString text with the display name. The first equal item is
        // selected and the loop stops, so later duplicates are ignored. Null items are skipped.
        for (int i = 0; i < operator.getItemCount(); i++) {
            final Object comboboxItem = operator.getItemAt(i);
            if (comboboxItem != null) {
                final String item = comboboxItem.toString();
                if (item.equals(handlerName)) {
                    operator.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Waits up to 10 seconds for the selection to read back as the handler name. If no item
        // matched above, nothing was selected, so the call waits the full 10 seconds and then
        // throws.
        final boolean selected = Waiting.until(() -> {
            final Object selectedItem = comboBoxNamed(comboBoxName).getSelectedItem();
            return selectedItem != null && selectedItem.toString().equals(handlerName);
        }, 10, TimeUnit.SECONDS);
        if (!selected) {
            throw new IllegalStateException("Could not select " + handlerName);
        }
    }

    public void setTime(final double time) {
        final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.timeInput");
        enterNumber(time, field);
    }
    
    public double getTime() {
    	final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.timeInput");
    	// Double.valueOf throws NumberFormatException when the field holds text that is not a
    	// number.
    	return Double.valueOf(field.getText());
    }

    public void setDistance(final double distance) {
        final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.distanceInput");
        enterNumber(distance, field);
    }
    
    public void setErrorDistance(final double distance) {
    	final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.errorDistanceInput");
    	enterNumber(distance, field);
    }

    public double getErrorDistance() {
    	final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.errorDistanceInput");
    	return Double.valueOf(field.getText());
    }

    public String getExpression() {
        final JTextFieldOperator field = textFieldNamed("ScrewdrivingHandlersNodeView.expressionInput");
        return field.getText();
    }

    /**
     * Double.toString sets the typed text, so 2.5 is entered as "2.5" and a whole value such as 3
     * as "3.0". The entry is then confirmed with OK on the keypad.
     */
    private static void enterNumber(final double number, final JTextFieldOperator field) {
        final NumberKeyPadOperator op = new NumberKeyPadOperator(field);    	
        op.punchInKeypad(Double.toString(number));
        op.clickOk();
    }
    
    /**
     * Clicks the expression field and pauses for WAIT_AFTER_BUTTON_PRESS milliseconds. It then
     * returns a new ExpressionEditorDriver on the same main screen, which the caller uses to type
     * and confirm the expression.
     */
    public ExpressionEditorDriver openExpressionEditor() {
        textFieldNamed("ScrewdrivingHandlersNodeView.expressionInput").clickMouse();
        Waiting.pause(ExpressionEditorDriver.WAIT_AFTER_BUTTON_PRESS, TimeUnit.MILLISECONDS);
        return new ExpressionEditorDriver(mainScreen);
    }

}
