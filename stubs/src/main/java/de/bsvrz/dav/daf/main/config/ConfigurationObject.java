/*
 * Stand-in für de.bsvrz.dav.daf.main.config.ConfigurationObject der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationObject extends SystemObject {

	private final Map<String, MutableSet> m_mengen = new HashMap<String, MutableSet>();

	ConfigurationObject(SystemObjectType typ, String pid, String name) {
		super(typ, pid, name);
	}

	/** @return die Menge oder <code>null</code>, wenn das Objekt keine dieses Namens hat */
	public MutableSet getMutableSet(String name) {
		return m_mengen.get(name);
	}

	/** Legt die Menge beim Laden der Konfiguration an, falls es sie noch nicht gibt */
	MutableSet menge(DataModel modell, String name) {
		return m_mengen.computeIfAbsent(name, n -> new MutableSet(modell, this, n));
	}
}
