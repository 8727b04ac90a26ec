/*
 * Stand-in für de.bsvrz.dav.daf.main.ResultData der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.SystemObject;

public class ResultData {

	private final SystemObject m_objekt;
	private final DataDescription m_beschreibung;
	private final Data m_daten;
	private final boolean m_keineQuelle;

	/** Ein Datensatz zum Senden; den Zeitstempel führt der Stand-in nicht */
	public ResultData(SystemObject objekt, DataDescription beschreibung, long datenZeit, Data daten) {
		this(objekt, beschreibung, daten, false);
	}

	ResultData(SystemObject objekt, DataDescription beschreibung, Data daten, boolean keineQuelle) {
		m_objekt = objekt;
		m_beschreibung = beschreibung;
		m_daten = daten;
		m_keineQuelle = keineQuelle;
	}

	public SystemObject getObject() {
		return m_objekt;
	}

	public DataDescription getDataDescription() {
		return m_beschreibung;
	}

	public Data getData() {
		return m_daten;
	}

	public boolean hasData() {
		return m_daten != null;
	}

	/** Der Stand-in verweigert keinem Empfänger die Rechte */
	public boolean isNoRightsAvailable() {
		return false;
	}

	public boolean isNoSourceAvailable() {
		return m_keineQuelle;
	}

	public boolean isNoDataAvailable() {
		// Derived from a null data set with a source; the real class reads a stored data state
		// instead.
		return m_daten == null && !m_keineQuelle;
	}
}
