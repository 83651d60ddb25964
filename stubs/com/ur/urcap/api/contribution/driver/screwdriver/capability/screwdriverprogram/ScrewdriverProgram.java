// Stand-in for the host's com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram.ScrewdriverProgram.
package com.ur.urcap.api.contribution.driver.screwdriver.capability.screwdriverprogram;

/**
 * A program of the screwdriver, shown in the dropdown by its display name.
 */
public class ScrewdriverProgram {
	private final String id;
	private final String displayName;

	public ScrewdriverProgram(final String id, final String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
