// Stand-in for the host's com.ur.polyscope.driver.api.program.ProgramSectionName.
package com.ur.polyscope.driver.api.program;

public enum ProgramSectionName {
	TEMPLATES
}
