/*
 * Stand-in für de.bsvrz.dav.daf.main.DataDescription der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;

public class DataDescription {

	private final AttributeGroup m_atg;
	private final Aspect m_aspekt;
	private final short m_simulationsVariante;

	public DataDescription(AttributeGroup atg, Aspect aspekt) {
		// Sets the simulation variant to 0, whereas the real class marks it as not set.
		this(atg, aspekt, (short) 0);
	}

	public DataDescription(AttributeGroup atg, Aspect aspekt, short simulationsVariante) {
		m_atg = atg;
		m_aspekt = aspekt;
		m_simulationsVariante = simulationsVariante;
	}

	public AttributeGroup getAttributeGroup() {
		return m_atg;
	}

	public Aspect getAspect() {
		return m_aspekt;
	}

	public short getSimulationVariant() {
		return m_simulationsVariante;
	}

	@Override
	public String toString() {
		return m_atg + ", " + m_aspekt + ", Simulationsvariante " + m_simulationsVariante;
	}
}
