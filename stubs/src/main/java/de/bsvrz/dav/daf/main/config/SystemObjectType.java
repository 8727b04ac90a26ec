/*
 * Stand-in für de.bsvrz.dav.daf.main.config.SystemObjectType der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.List;

public class SystemObjectType extends SystemObject {

	private final List<AttributeGroup> m_atgs;

	SystemObjectType(String pid, List<AttributeGroup> atgs) {
		// Unlike the Datenverteiler data model, a type here has no type of its own, so getType()
		// gives null.
		super(null, pid, pid);
		m_atgs = atgs;
	}

	public List<AttributeGroup> getAttributeGroups() {
		return m_atgs;
	}
}
