// Stand-in for the host's com.ur.polyscope.driver.api.BaseDriver.
package com.ur.polyscope.driver.api;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import org.netbeans.jemmy.ComponentChooser;
import org.netbeans.jemmy.operators.AbstractButtonOperator;
import org.netbeans.jemmy.operators.ComponentOperator;
import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JButtonOperator;
import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.JTreeOperator;
import org.netbeans.jemmy.util.NameComponentChooser;

/**
 * Finds components of the main window by their name. A lookup waits a few seconds for a
 * component and then fails, except componentNamed and isShowing, which do not wait.
 */
public abstract class BaseDriver {
	protected final MainScreen mainScreen;

	/**
	 * The showing component name tells the host when the driver's view is up; this stand-in keeps
	 * no such check.
	 */
	protected BaseDriver(final MainScreen mainScreen, final String showingComponentName) {
		this.mainScreen = mainScreen;
	}

	protected JButtonOperator buttonNamed(final String name) {
		return new JButtonOperator(mainScreen, named(name));
	}

	protected JButtonOperator buttonNamed(final String containerName, final String name) {
		return new JButtonOperator(new ContainerOperator(mainScreen, named(containerName)), named(name));
	}

	protected JCheckBoxOperator checkBoxNamed(final String name) {
		return new JCheckBoxOperator(mainScreen, named(name));
	}

	protected JComboBoxOperator comboBoxNamed(final String name) {
		return new JComboBoxOperator(mainScreen, named(name));
	}

	protected JComboBoxOperator inComboBox(final String name) {
		return comboBoxNamed(name);
	}

	protected JTextFieldOperator textFieldNamed(final String name) {
		return new JTextFieldOperator(mainScreen, named(name));
	}

	protected JTextFieldOperator textFieldNamed(final String containerName, final String name) {
		return new JTextFieldOperator(new ContainerOperator(mainScreen, named(containerName)), named(name));
	}

	protected JTreeOperator treeNamed(final String name) {
		return new JTreeOperator(mainScreen, named(name));
	}

	/**
	 * The component with the name, or null when the window has none.
	 */
	protected JComponentOperator componentNamed(final String name) {
		final Component component = find((Container) mainScreen.getSource(), name);
		return component == null ? null : new JComponentOperator((JComponent) component);
	}

	protected boolean isShowing(final String name) {
		final JComponentOperator component = componentNamed(name);
		return component != null && component.isShowing();
	}

	/**
	 * True when the named component inside the named container is showing.
	 */
	protected boolean isShowing(final String containerName, final String name) {
		final JComponentOperator container = componentNamed(containerName);
		final Component component = container == null ? null : find((Container) container.getSource(), name);
		return component != null && component.isShowing();
	}

	protected void push(final AbstractButtonOperator button) {
		button.push();
	}

	/**
	 * Runs the action that itemMatching gives.
	 */
	protected void push(final Runnable item) {
		item.run();
	}

	/**
	 * An action that selects the first tree row whose text holds the given text, ignoring case.
	 */
	protected Runnable itemMatching(final String text, final JTreeOperator tree) {
		return () -> tree.selectRow(tree.findRow(text));
	}

	private static ComponentChooser named(final String name) {
		return new NameComponentChooser(name);
	}

	private static Component find(final Container container, final String name) {
		return ComponentOperator.findComponent(container, named(name));
	}
}
