/*
 * Stand-in für de.bsvrz.dav.daf.main.config.MutableSet der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.ArrayList;
import java.util.List;

public class MutableSet {

	private final DataModel m_modell;
	private final ConfigurationObject m_besitzer;
	private final String m_name;
	private final List<SystemObject> m_elemente = new ArrayList<SystemObject>();

	MutableSet(DataModel modell, ConfigurationObject besitzer, String name) {
		m_modell = modell;
		m_besitzer = besitzer;
		m_name = name;
	}

	public List<SystemObject> getElements() {
		return new ArrayList<SystemObject>(m_elemente);
	}

	/** Trägt das Element ein und hängt es an die Konfigurationsdatei an */
	public void add(SystemObject element) {
		// Accepts any object; the real set rejects objects whose type its set type does not allow.
		aufnehmen(element);
		m_modell.anhaengen("menge|" + m_besitzer.getPid() + "|" + m_name + "|" + element.getPid());
	}

	void aufnehmen(SystemObject element) {
		m_elemente.add(element);
	}
}
