/*
 * Stand-in für de.bsvrz.dav.daf.main.config.DynamicObjectType der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.List;

public class DynamicObjectType extends SystemObjectType {

	/**
	 * Takes only pid and groups; the real type also has a persistence mode.
	 */
	DynamicObjectType(String pid, List<AttributeGroup> atgs) {
		super(pid, atgs);
	}
}
