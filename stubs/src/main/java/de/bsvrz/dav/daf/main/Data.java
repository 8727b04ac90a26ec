/*
 * Stand-in für de.bsvrz.dav.daf.main.Data der Datenverteiler-Software:
 * ein Datensatz einer Attributgruppe mit einfachen Attributen, deren Werte Texte sind.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.AttributeGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class Data {

	private final AttributeGroup m_atg;
	private final Map<String, String> m_werte = new LinkedHashMap<String, String>();

	public Data(AttributeGroup atg) {
		m_atg = atg;
		for (String name : atg.getAttributeNames()) {
			m_werte.put(name, "");
		}
	}

	public Data createModifiableCopy() {
		Data kopie = new Data(m_atg);
		kopie.m_werte.putAll(m_werte);
		return kopie;
	}

	public TextValue getScaledValue(final String name) {
		if (!m_werte.containsKey(name)) {
			throw new IllegalArgumentException("Attribut " + name + " nicht vorhanden");
		}
		return new TextValue() {
			public String getText() {
				return m_werte.get(name);
			}

			// Stores any text as given; the real scaled value interprets the text and rejects
			// values it cannot take.
			public void setText(String text) {
				m_werte.put(name, text);
			}
		};
	}

	@Override
	public String toString() {
		return m_werte.toString();
	}

	public interface TextValue {

		String getText();

		void setText(String text);
	}
}
