/*
 * Stand-in für de.bsvrz.dav.daf.main.config.AttributeGroupUsage der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

public class AttributeGroupUsage {

	private final AttributeGroup m_atg;
	private final Aspect m_aspekt;

	/**
	 * Holds only group and aspect; the real usage also has a usage kind.
	 */
	AttributeGroupUsage(AttributeGroup atg, Aspect aspekt) {
		m_atg = atg;
		m_aspekt = aspekt;
	}

	public AttributeGroup getAttributeGroup() {
		return m_atg;
	}

	public Aspect getAspect() {
		return m_aspekt;
	}
}
