// Stand-in for the teach-pendant application's window: a plain Swing frame with only the named
// components that the screwdriving drivers look up, and the reaction that each needs.
package standin;

import com.ur.polyscope.application.driver.conceptoperations.OpenFileDialogDriver;
import com.ur.polyscope.driver.api.dialog.DialogWithName;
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
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The program tree on the left, the view of the selected node or of the installation in the
 * middle, and the picker that shows (keypad, expression editor, file popup and dialog, confirm
 * dialog) on the right. The labels that it shows it offers as ScrewdrivingNames. A program file
 * holds the tree, a line a node below the root with its depth; an installation file the ten
 * selections, a line each.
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
	private final List<JComboBox<String>> selections = new ArrayList<>();
	private final JList<String> files = named(new JList<>(), OpenFileDialogDriver.FILE_LIST);
	private final JTextField fileName = named(new JTextField(12), OpenFileDialogDriver.NAME_FIELD);
	private JTextField editing;
	private boolean saving;
	private boolean installation;
	private List<String> installationToApply;

	private StandInWindow(final Path folder) {
		super("Stand-in teach pendant");
		this.folder = folder;
		final JPanel bar = new JPanel();
		bar.add(button("programScreen", "Program", this::showSelectedNode));
		bar.add(button("programSection.TEMPLATES", "Templates", () -> show(views, "templates")));
		bar.add(button(OpenFileDialogDriver.LOAD_BUTTON, "Load", () -> openPopup(false)));
		bar.add(button(OpenFileDialogDriver.SAVE_BUTTON, "Save", () -> openPopup(true)));
		bar.add(button("com.ur.polyscope.screwdriving.installation.ScrewdrivingInstallationNodeService", "Installation", () -> show(views, "installation")));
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
		final JPanel installationView = card(views, "installation");
		installationView.add(named(new JLabel(TITLE), "screwdriver.InstallationNodeView"));
		final String[] inputs = { "digital_in[0]", "digital_in[1]", "digital_in[2]", "digital_in[3]", "digital_in[4]" };
		final String[][] items = { { "Flange", "Screwdriver tip" }, inputs, inputs, inputs, inputs, inputs, inputs, inputs, inputs,
				{ "Simulated driver", "Serial driver" } };
		final String[] names = { "TCP", "OK", "NOK", "Ready", "Program1", "Program2", "Program3", "Program4", "Start", "Driver" };
		for (int i = 0; i < names.length; i++) {
			selections.add(named(new JComboBox<>(items[i]), "ScrewdrivingInstallationNodeView.select" + names[i]));
			installationView.add(selections.get(i));
		}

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
		final JPanel popup = card(pickers, OpenFileDialogDriver.POPUP);
		popup.add(button(OpenFileDialogDriver.PROGRAM_CHOICE, "Program", () -> openFileDialog(false)));
		popup.add(button(OpenFileDialogDriver.INSTALLATION_CHOICE, "Installation", () -> openFileDialog(true)));
		final JPanel fileDialog = card(pickers, OpenFileDialogDriver.DIALOG);
		fileDialog.add(files);
		files.addListSelectionListener(event -> fileName.setText(files.getSelectedValue()));
		fileDialog.add(fileName);
		fileDialog.add(button(OpenFileDialogDriver.OK_BUTTON, "OK", this::useFile));
		card(pickers, DialogWithName.APPLY_SAFETY_CONFIGURATION.name()).add(button("confirm.confirmMessageDialog", "Apply safety configuration", () -> {
			for (int i = 0; i < selections.size(); i++) {
				selections.get(i).setSelectedItem(installationToApply.get(i));
			}
			show(pickers, NONE);
		}));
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

	private void openPopup(final boolean save) {
		saving = save;
		show(pickers, OpenFileDialogDriver.POPUP);
	}

	private void openFileDialog(final boolean installationFile) {
		installation = installationFile;
		files.setListData(folder.toFile().list());
		show(pickers, OpenFileDialogDriver.DIALOG);
	}

	/**
	 * Saves to the named file, or opens it: a program at once, an installation once the confirm
	 * dialog that shows is confirmed.
	 */
	private void useFile() {
		show(pickers, NONE);
		final Path file = folder.resolve(fileName.getText());
		try {
			if (saving) {
				final List<String> lines = new ArrayList<>();
				if (installation) {
					selections.forEach(selection -> lines.add((String) selection.getSelectedItem()));
				} else {
					for (final Object node : Collections.list(root.preorderEnumeration())) {
						lines.add(((DefaultMutableTreeNode) node).getLevel() + " " + ((DefaultMutableTreeNode) node).getUserObject());
					}
					lines.remove(0);
				}
				Files.write(file, lines);
			} else if (installation) {
				installationToApply = Files.readAllLines(file);
				show(pickers, DialogWithName.APPLY_SAFETY_CONFIGURATION.name());
			} else {
				root.removeAllChildren();
				model.reload();
				final List<DefaultMutableTreeNode> parents = new ArrayList<>(List.of(root));
				for (final String line : Files.readAllLines(file)) {
					final int level = Integer.parseInt(line.substring(0, line.indexOf(' ')));
					parents.subList(level, parents.size()).clear();
					parents.add(add(parents.get(level - 1), line.substring(line.indexOf(' ') + 1)));
				}
			}
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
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
