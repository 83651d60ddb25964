// Stand-in for the host's com.ur.swing.expression.field.ExpressionPicker: its component names only.
package com.ur.swing.expression.field;

public final class ExpressionPicker {
	public static final String TEXT_PICKER = "expressionPicker";
	public static final String OK_BUTTON = "expressionPicker.ok";

	private ExpressionPicker() {
	}
}
