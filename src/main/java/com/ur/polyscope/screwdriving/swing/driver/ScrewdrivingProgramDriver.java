/*
 * Builds and edits a screwdriving program node. The node is inserted from the templates section of
 * the program screen and found again in the program tree. A screwdriver program is chosen from its
 * dropdown, and the option check boxes are pushed. Programs are saved and loaded through the menu
 * drivers. The node title from ScrewdrivingNames serves three purposes: the showing-component
 * name, the template button suffix and the tree node text.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.application.driver.conceptoperations.LoadMenuDriver;
import com.ur.polyscope.application.driver.conceptoperations.OpenFileDialogDriver;
import com.ur.polyscope.application.driver.conceptoperations.SaveMenuDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.program.ProgramScreenDriver;
import com.ur.polyscope.driver.api.program.ProgramSectionName;
import com.ur.swing.text.driver.TextPickerOperator;
import com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram.ScrewdriverProgram;
import com.ur.util.Waiting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.netbeans.jemmy.operators.JComboBoxOperator;

public class ScrewdrivingProgramDriver extends AbstractScrewdrivingDriver {

    private final ScrewdrivingNames screwdrivingNames;
    private final ProgramScreenDriver programScreenDriver;
    private final LoadMenuDriver loadMenuDriver;
    private final SaveMenuDriver saveMenuDriver;

    @Inject
    protected ScrewdrivingProgramDriver(final MainScreen mainScreen, 
                                        final ScrewdrivingNames screwdrivingNames, 
                                        final ProgramScreenDriver programScreenDriver,
                                        final LoadMenuDriver loadMenuDriver,
                                        final SaveMenuDriver saveMenuDriver) {
        // The program node title doubles as the component name whose visibility marks this driver
        // as showing.
        super(mainScreen, screwdrivingNames.getProgramNodeTitle());
        this.screwdrivingNames = screwdrivingNames;
        this.programScreenDriver = programScreenDriver;
        this.loadMenuDriver = loadMenuDriver;
        this.saveMenuDriver = saveMenuDriver;
    }

    public void addScrewdrivingNode() {
        programScreenDriver.select();
        programScreenDriver.selectSection(ProgramSectionName.TEMPLATES);
        // The template button name is the fixed prefix plus the node title. For example, a title T
        // gives "wizardNodesSection.ProgramTab.T". The program screen and templates section are
        // selected first so this button can be found.
        push(buttonNamed("wizardNodesSection.ProgramTab." + screwdrivingNames.getProgramNodeTitle()));
    }

    public void selectScrewdrivingNode() {
    	navigateToTreeNode(screwdrivingNames.getProgramNodeTitle());
    }

    public List<ScrewdriverProgram> getAvailablePrograms() {
        JComboBoxOperator dropdown = getProgramsDropdown();
        final List<ScrewdriverProgram> items = new ArrayList<>();
        for (int i = 0; i < dropdown.getItemCount(); i++) {
            // Every dropdown item is cast to ScrewdriverProgram. An item of another type ends in
            // ClassCastException.
            items.add((ScrewdriverProgram) dropdown.getItemAt(i));
        }
        return items;
    }

    public void selectProgram(final ScrewdriverProgram selection) {
    	final List<ScrewdriverProgram> availablePrograms = getAvailablePrograms();
        // The first check keeps only the very same instance (==) as the argument, and fails with
        // IllegalArgumentException if the dropdown does not hold it.
        Optional<ScrewdriverProgram> program = availablePrograms.stream()
        		.filter(screwdriverProgram -> screwdriverProgram == selection)
        		.findFirst();

        if (!program.isPresent()) {
            throw new IllegalArgumentException("Program '" + selection + "' not found");
        }

        final JComboBoxOperator programsDropdown = getProgramsDropdown();

		// Selection then goes by id. The loop does not stop at a match, so when several items
		// share the id, the last one ends up selected.
		for (int i = 0; i < programsDropdown.getItemCount(); i++) {
        	ScrewdriverProgram currentProgram = (ScrewdriverProgram) programsDropdown.getItemAt(i);
            if (currentProgram.getId().equals(selection.getId())) {
                programsDropdown.setSelectedIndex(i);
            }
        }
        
        // Only checks that the dropdown has some selection afterwards.
        if (programsDropdown.getSelectedItem() == null) {
            throw new IllegalStateException("Unable to select " + selection.getDisplayName() + " in programs dropdown");
        }
    }

    public String getSelectedProgram() {
        return getProgramsDropdown().getSelectedItem().toString();
    }

    public void addHandler() {
        push(buttonNamed("ScrewdrivingProgramNodeView.addHandler"));
    }

    public void toggleFollowScrew() {
        // Each call pushes the check box once, so the option's state changes with every call
        // rather than being set to a fixed value.
        push(checkBoxNamed("ScrewdrivingProgramNodeView.followScrew"));
    }

    public void toggleMachineErrorHandler() {
        push(checkBoxNamed("ScrewdrivingProgramNodeView.addMachineErrorHandler"));
    }

    public void saveProgram(final String filename) {
		saveMenuDriver.press();
		final OpenFileDialogDriver saveFileDialog = saveMenuDriver.saveProgram();
		// Waits up to 2 seconds for the save dialog before typing the name. OK on the text field
		// then closes it.
		Waiting.until(() -> !saveFileDialog.isNotShowing(), 2, TimeUnit.SECONDS);
		final TextPickerOperator textField = saveFileDialog.clearAndType(filename);
		textField.clickOkToClose();
    }

    public void loadProgram(final String filename) {
        loadMenuDriver.press();
        Waiting.until(() -> isShowing("fileManager.open.FileManagerButtonFactory.popup"), 2, TimeUnit.SECONDS);
        final OpenFileDialogDriver openFileDialog = loadMenuDriver.loadProgram();
        Waiting.until(() -> !openFileDialog.isNotShowing(), 2, TimeUnit.SECONDS);
        openFileDialog.selectFile(filename);
        openFileDialog.openFile();
        // After the file opens, the program screen is selected again and the code waits up to 5
        // seconds for the tree to list the screwdriving node.
        programScreenDriver.select();
        Waiting.until(() -> treeHasNode(screwdrivingNames.getProgramNodeTitle()), 5, TimeUnit.SECONDS);
    }

    private JComboBoxOperator getProgramsDropdown() {
    	return comboBoxNamed("ScrewdrivingProgramNodeView.programSelect");
    }
}
