// Stand-in for the teach-pendant application's window: a plain Swing frame with only the named
// components that the screwdriving drivers look up, and the reaction that each needs.
package standin;

import com.ur.polyscope.screwdriving.swing.driver.ScrewdrivingHandlerDriver.HandlerType;
import com.ur.polyscope.screwdriving.swing.driver.ScrewdrivingNames;
import com.ur.swing.expression.field.ExpressionPicker;
import com.ur.swing.number.driver.NumberKeyPadOperator;
import com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram.ScrewdriverProgram;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The program tree on the left, the view of the selected node in the middle, and the picker that
 * shows (keypad, expression editor) on the right. The labels that it shows it offers as
 * ScrewdrivingNames.
 */
public class StandInWindow extends JFrame implements ScrewdrivingNames {
	private static final String TITLE = "Screwdriving";
	private static final String UNDEFINED = "Undefined";
	private static final String[] HANDLER_LABELS = { "Until OK", "Until Time", "Until Distance",
			"Until Expression", "Error NOK", "Error Timeout", "Error Distance" };
	private static final String[] HANDLER_BUTTONS = { "okButton", "timeButton", "distanceButton",
			"expressionButton", "notOkButton", "timeoutButton", "errorDistanceButton" };
	private static final String HANDLERS_VIEW = "ScrewdrivingHandlersNodeView.";
	private static final String PROGRAM_VIEW = "ScrewdrivingProgramNodeView.";
	private static final String NONE = "none";

	private final Path folder;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Robot Program");
	private final DefaultTreeModel model = new DefaultTreeModel(root);
	private final JTree tree = named(new JTree(model), "programTree.ProgramPanel");
	private final JPanel views = new JPanel(new CardLayout());
	private final JPanel pickers = new JPanel(new CardLayout());
	private final JComboBox<String> handlerDropdown = named(new JComboBox<>(HANDLER_LABELS), HANDLERS_VIEW + "handlerDropdown");
	private final JPanel handlerButtons = new JPanel();
	private final JLabel keypadValue = new JLabel();
	private final JTextField expressionText = named(new JTextField(20), "expressionTextField.ExpressionEditorPanel");
	private JTextField editing;

	private StandInWindow(final Path folder) {
		super("Stand-in teach pendant");
		this.folder = folder;
		final JPanel bar = new JPanel();
		bar.add(button("programScreen", "Program", this::showSelectedNode));
		bar.add(button("programSection.TEMPLATES", "Templates", () -> show(views, "templates")));
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(tree), BorderLayout.WEST);
		add(views);
		add(pickers, BorderLayout.EAST);
		tree.addTreeSelectionListener(event -> showSelectedNode());

		card(views, NONE);
		card(views, "templates").add(button("wizardNodesSection.ProgramTab." + TITLE, TITLE, () -> add(root, TITLE)));
		final JPanel programView = card(views, "program");
		programView.add(named(new JComboBox<>(new ScrewdriverProgram[] { new ScrewdriverProgram("1", "Short screw"),
				new ScrewdriverProgram("2", "Long screw"), new ScrewdriverProgram("3", "Loosen") }), PROGRAM_VIEW + "programSelect"));
		programView.add(button(PROGRAM_VIEW + "addHandler", "Add handler", () -> add(selected(), UNDEFINED)));
		programView.add(named(new JCheckBox("Follow screw"), PROGRAM_VIEW + "followScrew"));
		programView.add(named(new JCheckBox("Machine error handler"), PROGRAM_VIEW + "addMachineErrorHandler"));
		final JPanel handlerView = card(views, "handler");
		for (int i = 0; i < HANDLER_LABELS.length; i++) {
			final String label = HANDLER_LABELS[i];
			handlerButtons.add(button(HANDLERS_VIEW + HANDLER_BUTTONS[i], label, () -> handlerDropdown.setSelectedItem(label)));
		}
		handlerView.add(handlerButtons);
		handlerView.add(handlerDropdown);
		handlerDropdown.addActionListener(event -> relabelSelected((String) handlerDropdown.getSelectedItem()));
		for (final String input : new String[] { "timeInput", "distanceInput", "errorDistanceInput" }) {
			handlerView.add(pickerField(HANDLERS_VIEW + input, NumberKeyPadOperator.KEYPAD));
		}
		handlerView.add(pickerField(HANDLERS_VIEW + "expressionInput", ExpressionPicker.TEXT_PICKER));

		card(pickers, NONE);
		final JPanel keypad = card(pickers, NumberKeyPadOperator.KEYPAD);
		keypad.add(keypadValue);
		for (final char key : "0123456789.-E".toCharArray()) {
			keypad.add(button(NumberKeyPadOperator.KEYPAD + "." + key, String.valueOf(key), () -> keypadValue.setText(keypadValue.getText() + key)));
		}
		keypad.add(okButton(NumberKeyPadOperator.OK_BUTTON, keypadValue::getText));
		final JPanel expressionPicker = card(pickers, ExpressionPicker.TEXT_PICKER);
		expressionPicker.add(expressionText);
		expressionPicker.add(okButton(ExpressionPicker.OK_BUTTON, expressionText::getText));
		showSelectedNode();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(1400, 500);
	}

	/**
	 * Opens the window on the event thread. Files are saved to and loaded from the folder.
	 */
	public static StandInWindow open(final Path folder) throws Exception {
		final StandInWindow[] window = new StandInWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new StandInWindow(folder);
			window[0].setVisible(true);
		});
		return window[0];
	}

	@Override
	public String getProgramNodeTitle() {
		return TITLE;
	}

	@Override
	public String getUndefinedUntilName() {
		return UNDEFINED;
	}

	@Override
	public String getHandlerDropDownName(final HandlerType handlerType) {
		return HANDLER_LABELS[handlerType.ordinal()];
	}

	@Override
	public String getHandlerTreeName(final HandlerType handlerType) {
		return HANDLER_LABELS[handlerType.ordinal()];
	}

	/**
	 * Adds a node below the parent, and shows and selects it.
	 */
	private DefaultMutableTreeNode add(final DefaultMutableTreeNode parent, final String label) {
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(label);
		model.insertNodeInto(node, parent, parent.getChildCount());
		final TreePath path = new TreePath(node.getPath());
		tree.makeVisible(path);
		tree.setSelectionPath(path);
		return node;
	}

	private DefaultMutableTreeNode selected() {
		final TreePath path = tree.getSelectionPath();
		return path == null ? root : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * The screwdriving node shows the program view, a node below it the handler view, with the
	 * type buttons enabled only for an undefined handler.
	 */
	private void showSelectedNode() {
		final DefaultMutableTreeNode node = selected();
		final String[] viewByLevel = { NONE, "program", "handler" };
		show(views, viewByLevel[Math.min(node.getLevel(), 2)]);
		for (final Component button : handlerButtons.getComponents()) {
			button.setEnabled(UNDEFINED.equals(node.getUserObject()));
		}
		handlerDropdown.setSelectedItem(node.getUserObject());
	}

	private void relabelSelected(final String label) {
		final DefaultMutableTreeNode node = selected();
		if (node.getLevel() == 2 && !label.equals(node.getUserObject())) {
			node.setUserObject(label);
			model.nodeChanged(node);
			showSelectedNode();
		}
	}

	/**
	 * A field that opens the picker when clicked; the picker's OK writes into it.
	 */
	private JTextField pickerField(final String name, final String picker) {
		final JTextField field = named(new JTextField(8), name);
		field.setEditable(false);
		field.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent event) {
				editing = field;
				keypadValue.setText("");
				expressionText.setText("");
				show(pickers, picker);
			}
		});
		return field;
	}

	private JButton okButton(final String name, final Supplier<String> value) {
		return button(name, "OK", () -> {
			editing.setText(value.get());
			show(pickers, NONE);
		});
	}

	private static JPanel card(final JPanel cards, final String name) {
		final JPanel card = named(new JPanel(), name);
		cards.add(card, name);
		return card;
	}

	private static void show(final JPanel cards, final String name) {
		((CardLayout) cards.getLayout()).show(cards, name);
	}

	private static JButton button(final String name, final String text, final Runnable action) {
		final JButton button = named(new JButton(text), name);
		button.addActionListener(event -> action.run());
		return button;
	}

	private static <T extends Component> T named(final T component, final String name) {
		component.setName(name);
		return component;
	}
}
