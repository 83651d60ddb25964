/*
 * Base class for the screwdriving drivers: nodes are found and selected by their text in the
 * program tree named "programTree.ProgramPanel". navigateToTreeNode waits for the node with
 * treeHasNode before pushing it.
 */
package com.ur.polyscope.screwdriving.swing.driver;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.util.Waiting;

import java.util.concurrent.TimeUnit;

public abstract class AbstractScrewdrivingDriver extends BaseDriver {

    protected AbstractScrewdrivingDriver(final MainScreen mainScreen, final String driverShowingComponentName) {
        super(mainScreen, driverShowingComponentName);
    }

    public void navigateToTreeNode(final String text) {
        // Waits up to 5 seconds for a matching row before pushing it. If no row appears in that
        // time, navigation stops with IllegalStateException and nothing is pushed.
        final boolean found = Waiting.until(() -> treeHasNode(text), 5, TimeUnit.SECONDS);
        if (found) {
            push(itemMatching(text, treeNamed("programTree.ProgramPanel")));
        } else {
            throw new IllegalStateException("Unable to navigate to tree node named: " + text);
        }
    }

    public boolean treeHasNode(final String text) {
        // A negative row index from findRow means no row matched, so only an index of 0 or more
        // counts as present.
        return treeNamed("programTree.ProgramPanel").findRow(text) >= 0;
    }

}
