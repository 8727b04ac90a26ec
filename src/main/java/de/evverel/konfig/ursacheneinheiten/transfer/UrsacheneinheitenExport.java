/*
 * Command-line program that picks elements from a named mutable set of one configuration object
 * (the Anlage) and passes them, with a target directory and a parameter flag, to Exportieren. The
 * runner first calls parseArguments, which stores the raw argument strings. It then calls
 * initialize, which resolves the Anlage and the comma-separated type lists through the data model,
 * filters the set in bestimmeUrsachenEinheiten and ends the process.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.application.StandardApplication;
import de.bsvrz.sys.funclib.application.StandardApplicationRunner;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;
import de.bsvrz.sys.funclib.debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class UrsacheneinheitenExport implements StandardApplication {

	private static Debug m_debug;
	private static ClientDavConnection m_connection;
	private static DataModel m_dataModel;

	/**
	 * Raw argument strings; each string option is fetched with an empty default, so an empty
	 * string means the option was not given.
	 */
	private String m_anlage;
	private SystemObject m_objektAnlage;
	private String m_verzeichnis;
	private String m_typ;
	private String m_typExclude;
	private String m_menge;
	private boolean m_parameter;
	private List<SystemObject> m_ursachenEinheiten;

	/**
	 * These stay null when the matching option string is empty, and bestimmeUrsachenEinheiten
	 * reads null as "no filter".
	 */
	private List<SystemObject> m_typUeExclude = null;
	private List<SystemObject> m_typUe = null;

	@Override
	public void initialize(final ClientDavInterface conn) throws Exception {
		// Verbindung und Datenmodell ermitteln ...
		m_connection = (ClientDavConnection) conn;
		m_dataModel = m_connection.getDataModel();

		// Anlage ermitteln ...
		if (m_anlage.length() > 0) {
			// Looked up by PID; if the data model knows no such object, the program stops here.
			m_objektAnlage = m_dataModel.getObject(m_anlage);
			if (m_objektAnlage == null) {
				System.out.println("Applikation konnte nicht gestartet "
						+ "werden, da keine korrekte Anlage übergeben wurde!");
				// Ends the process before any type list is resolved or any set is read.
				System.exit(0);
			}
		}

		// Wenn ein Typ evtl. angegeben wurde ...
		if (m_typ.length() > 0) {
			// String in eine Typenliste wandeln ...
			String[] aTyp = m_typ.split(",");
			if (aTyp != null) {
				// Typliste erstellen ...
				m_typUe = new ArrayList<SystemObject>();
				// Each comma-separated entry is resolved by PID; an entry the data model cannot
				// find is added as null.
				for (int i = 0; i < aTyp.length; i++) {
					m_typUe.add(m_dataModel.getObject(aTyp[i]));
				}
			}
		}

		// Wenn ein Ausschluss-Typ evtl. angegeben wurde ...
		if (m_typExclude.length() > 0) {
			// String in eine Ausschluss-Typenliste wandeln ...
			String[] aTypExclude = m_typExclude.split(",");
			if (aTypExclude != null) {
				// Ausschluss-Typliste erstellen ...
				m_typUeExclude = new ArrayList<SystemObject>();
				for (int i = 0; i < aTypExclude.length; i++) {
					m_typUeExclude.add(m_dataModel.getObject(aTypExclude[i]));
				}
			}
		}

		// Ursachenobjekte ermitteln ...
		m_ursachenEinheiten = bestimmeUrsachenEinheiten();

		// Exportklasse aufrufen ...
		new Exportieren(m_connection, m_ursachenEinheiten, m_parameter,
				m_verzeichnis);
		// Ends the process once the Exportieren constructor returns, so initialize does not return
		// to the runner.
		System.exit(0);

	}

	/**
	 * Bestimmt die übergebenen Ursachen-Einheiten ...
	 * 
	 * @return Liste der Ursachen-Einheiten bei Erfolg, sonst <code>null</code>
	 *         ...
	 */
	private List<SystemObject> bestimmeUrsachenEinheiten() {
		// Wenn Anlage übergeben wurde ...
		if (m_objektAnlage != null) {

			// Konfigurationsobjekt ermitteln ...
			ConfigurationObject anlage = (ConfigurationObject) m_objektAnlage;
			if (anlage != null) {
				List<SystemObject> ursachenEinheiten = new ArrayList<SystemObject>();

				// Über alle Elemente der Menge iterieren, den Ausschluss und
				// den Filter bei der Ermittlung berücksichtigen
				List<SystemObject> list = anlage.getMutableSet(m_menge)
						.getElements();
				// The null test sits in the loop condition, so a null element list skips the loop
				// and an empty list is returned.
				for (int i = 0; list != null && i < list.size(); i++) {
					SystemObject typUe = list.get(i);

					// An element is kept when its type is not excluded and, if a type list was
					// given, is in that list. For example, with -Typ=A,B and -TypExclude=B, an
					// element of type A is kept, one of type B is dropped by the exclusion, and
					// one of type C is dropped because it is not in A,B.
					if ((m_typUeExclude == null || m_typExclude.isEmpty() || !m_typUeExclude
							.contains(typUe.getType()))
							&& (m_typUe == null || m_typUe.isEmpty() || m_typUe
									.contains(typUe.getType()))) {
						ursachenEinheiten.add(typUe);
					}

				}

				return ursachenEinheiten;
			}
		}

		return null;
	}

	@Override
	public void parseArguments(final ArgumentList argumentList)
			throws Exception {
		// Logger initialisieren ...
		m_debug = Debug.getLogger();
		m_debug.fine("argumentList = " + argumentList);

		// Argumente
		m_anlage = argumentList.fetchArgument("-Anlage=").asString();
		m_debug.info("Anlage " + m_anlage);

		m_verzeichnis = argumentList.fetchArgument("-Verzeichnis=").asString();
		m_debug.info("Verzeichnis " + m_verzeichnis);

		m_typ = argumentList.fetchArgument("-Typ=").asString();
		m_debug.info("Typ " + m_typ);

		m_typExclude = argumentList.fetchArgument("-TypExclude=").asString();
		m_debug.info("TypExclude " + m_typExclude);

		m_menge = argumentList.fetchArgument("-Menge=").asString();
		m_debug.info("Menge " + m_menge);

		// The "=true" suffix is the default, so the flag is true unless -Parameter=false is
		// passed.
		m_parameter = argumentList.fetchArgument("-Parameter=true")
				.booleanValue();
		m_debug.info("Parameter " + m_parameter);

	}

	/**
	 * Entry point; StandardApplicationRunner calls parseArguments before initialize, so the string
	 * fields are set when initialize reads them.
	 */
	public static void main(final String[] argumente) {
		// Standardapplikationsrunner wird übernommen
		StandardApplicationRunner.run(new UrsacheneinheitenExport(), argumente);
	}

}
