/*
 * Supplies the display texts used to find screwdriving nodes, handlers and template buttons.
 */
package com.ur.polyscope.screwdriving.swing.driver;

public interface ScrewdrivingNames {
	
	String getProgramNodeTitle();

	String getUndefinedUntilName();

	String getHandlerDropDownName(final ScrewdrivingHandlerDriver.HandlerType handlerType);

	String getHandlerTreeName(final ScrewdrivingHandlerDriver.HandlerType handlerType);

}
