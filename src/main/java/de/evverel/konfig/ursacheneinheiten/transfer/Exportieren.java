package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ReceiveOptions;
import de.bsvrz.dav.daf.main.ReceiverRole;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.AttributeGroupUsage;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.pat.onlprot.standardProtocolModule.StandardProtocoller;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;
import de.bsvrz.sys.funclib.debug.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class Exportieren implements ClientReceiverInterface
{
	private static Debug m_debug = Debug.getLogger();

	private static ClientDavConnection m_connection = null;

	/**
	 * Zielverzeichnis fuer das Exportieren der ATG/Aspekt-Daten
	 */
	private String m_verzeichnis;

	/**
	 * Flag, ob nur das Exportieren der statischen Daten Konfigurationsdaten vorgegeben wurde oder
	 * ob zusaetlich auch die Parameter-Daten mit exportiert werden sollen
	 */
	private boolean m_parameterExportieren;

	private List<SystemObject> m_ursachenEinheiten;

	protected Object m_syncParameter = new Object();

	private volatile boolean m_timeoutErreicht = false;

	/**
	 * Hashtabelle, die die PIDs der Ursacheneinheiten mit den
	 * AttributeGroupUsage-Informationen beinhaltet
	 */
	private HashMap<String, List<AttributeGroupUsage>> m_hmAtgUsage =
		new HashMap<String, List<AttributeGroupUsage>>();

	/**
	 * Initialisiert die Klasse
	 * 
	 * @param cdi Schnittstelle zum Datenverteiler
	 * @param ursachenEinheiten Liste der, zu exportierenden, Typ-Ursacheneienheiten
	 * @param parameter Flag, ob nur das Exportieren der statischen Daten Konfigurationsdaten
	 *            vorgegeben wurde oder ob zusaetlich auch die Parameter-Daten mit exportiert werden
	 *            sollen
	 * @param verzeichnis Zielverzeichnis fuer das Exportieren der ATG/Aspekt-Daten
	 */
	public Exportieren(ClientDavInterface cdi, List<SystemObject> ursachenEinheiten,
		boolean parameter, String verzeichnis)
	{
		// Datenverteier-Zugang setzen
		m_connection = (ClientDavConnection)cdi;

		// Zu exportierende Konfigurationstypen-Objekte
		m_ursachenEinheiten = ursachenEinheiten;

		// Parameter mit exportieren?
		m_parameterExportieren = parameter;

		// Verzeichnis zum exportieren der Konfigurationsdaten setzen
		m_verzeichnis = verzeichnis;

		// Hauptmethode der Klasse
		_exportieren();
	}

	/**
	 * Methode, die das eigentliche Exportieren durchfuehrt
	 */
	private void _exportieren()
	{
		SystemObject object;
		// Ist die Liste der, zu exportierenden Typ-Ursacheneienheiten vorhanden
		// oder nicht?
		if(m_ursachenEinheiten != null)
		{
			// Anzahl der Ursachentypen
			System.out.println("Anzahl=" + m_ursachenEinheiten.size());

			// Schleife ueber die Liste der, zu exportierenden Typ-Ursacheneienheiten
			for(int i = 0; i < m_ursachenEinheiten.size(); i++)
			{
				// Typ-Ursacheneinheiten Objekt abspeichern
				object = m_ursachenEinheiten.get(i);

				// Konfigurationsdaten der Ursacheneinheien exportieren
				exportKonfigDaten(object);

				// Wenn Flag "auch-Parameter-Daten-exportieren" TRUE, dann ...
				if(m_parameterExportieren == true)
				{
					// Abfragen der Attributgruppen der Ursacheneinheiten
					List<AttributeGroup> atgs = object.getType().getAttributeGroups();

					List<AttributeGroupUsage> atgUsage = new ArrayList<AttributeGroupUsage>();

					// Durchsuchen der Attributgruppe nach Parametrierbaren atg/aspekten
					for(AttributeGroup att : atgs)
					{
						// Abspeichern der AttributeGroupUsage-Liste
						Collection<AttributeGroupUsage> temp = att.getAttributeGroupUsages();

						// Durchsuchen der AttributeGroupUsage-Liste nach parametrierbaren Aspekten
						for(AttributeGroupUsage t : temp)
						{
							if(t.getAspect().getPid().equals("asp.parameterSoll"))
								atgUsage.add(t);
						}
					}

					// Setze die Attributegruppen und Aspekte, die parametrierbar sind fuer die
					// Ursacheneinheit
					m_hmAtgUsage.put(object.getPid(), atgUsage);
				}
			}

			/**
			 * Parameter-Daten Exporieren
			 * 
			 * Anmelden der relevanten Attributegruppen und Aspekten fuer die Ursachentypen
			 */
			if(m_hmAtgUsage != null)
			{
				// Abfrage der Zu parametrierenden Typ-Ursacheneinheit-Objekte
				Object[] pids = m_hmAtgUsage.keySet().toArray();

				// Schleife welche die verschiedenen Ursachentypen durchgeht
				for(int i = 0; i < pids.length; i++)
				{
					// Speichere das Typ-Ursacheneinheit-Objekt
					object = m_connection.getDataModel().getObject((String)pids[i]);
					// Wenn der Ursacheneinheitentyp nicht leer ist ...
					if(object != null)
					{
						// Holen der zugehörigen Parameteraspekte und Attributegruppen
						List<AttributeGroupUsage> atgUsage = m_hmAtgUsage.get(object.getPid());
						if(atgUsage != null)
						{
							// Iterieren ueber die Parameterattributegruppen
							for(int j = 0; j < atgUsage.size(); j++)
							{
								// Holen der aktuellen Attributegruppe-Aspekt
								AttributeGroupUsage atgU = atgUsage.get(j);

								// Daten Beschreibung erstellen fuer die AttributeGroup-Aspekt
								DataDescription dataDescription =
									new DataDescription(atgU.getAttributeGroup(), atgU.getAspect());

								synchronized(m_syncParameter)
								{
									m_timeoutErreicht = true;
									m_debug.config("Anmeldung " + object + " Parameter "
										+ dataDescription);

									m_connection.subscribeReceiver(this, object, dataDescription,
										ReceiveOptions.normal(), ReceiverRole.receiver());
									try
									{
										m_syncParameter.wait(60000);
									}
									catch(InterruptedException e)
									{
										e.printStackTrace();
									}
								}

								if(m_timeoutErreicht)
									m_debug.error("Keine Daten von Parametrierung erhalten; "
										+ "Timeout nach Anmelden der Parameter " + dataDescription
										+ " für Objekt " + object);

								// Abmelden der AttributeGroup-Aspekt
								m_connection.unsubscribeReceiver(this, object, dataDescription);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Methode, die die Konfigurationsdaten der Ursacheneinheiten exportiert
	 * 
	 * @param object Konfigurationsdaten-Objekt
	 */
	private void exportKonfigDaten(SystemObject object)
	{
		FileOutputStream outputStream = null;
		OutputStreamWriter streamWriter = null;
		String file = null;

		file = object.getType().getPid() + ".cfg";

		// Ermittlung des Namens des Verzeichnisses für die aktuelle
		// Ursacheneinheit
		String verzeichnis = (m_verzeichnis + "/" + object.getPid());

		// Erzeugung der Unterverzeichnisse fuer die ATGs der betroffenen
		// Ursacheneinheit
		File obj_dir = new File(verzeichnis);
		if(obj_dir.exists() == false)
			obj_dir.mkdirs();

		String fLocation;
		if(verzeichnis.length() == 0)
			fLocation = file;
		else
			fLocation = verzeichnis + "/" + file;

		try
		{
			outputStream = new FileOutputStream(fLocation);
			streamWriter = new OutputStreamWriter(outputStream);

			streamWriter.write(object.getType().getPid());
			streamWriter.write("\n"); // newline statt lineSeparator
			streamWriter.write(object.getPid());
			streamWriter.write("\n"); // newline statt lineSeparator
			streamWriter.write(object.getName());
			streamWriter.write("\n"); // newline statt lineSeparator

			streamWriter.close();
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Empfangen der Konfigurationsdaten, Parameter-Daten
	 * 
	 * <li>Ermittlung fuer jede ATG<->Asp-Relation der statischen Konfigurationsdaten der
	 * Ursacheneinheiten</li>
	 * 
	 * {@inheritDoc}
	 */
	public void update(ResultData[] resultData)
	{
		try
		{
			// Schleife welche die Daten durchlaeuft
			for(int i = 0; i < resultData.length; i++)
			{
				// Aktuelle Daten von result abspeichern
				ResultData result = resultData[i];

				// Ermittlung, ob Daten empfangen wurden oder nicht
				String hasData = " (Daten enthalten)";
				if(result.isNoRightsAvailable())
					hasData = " (keine Rechte)";
				else if(result.isNoSourceAvailable())
					hasData = " (keine Quelle)";
				else if(result.isNoDataAvailable())
					hasData = " (keine Daten)";

				// Erzeuge Debug-Information
				m_debug.fine("Parameter " + result.getDataDescription().getAttributeGroup()
					+ " für Objekt " + result.getObject() + " erhalten" + hasData);

				// Sind Daten vorhanden?
				if(result.hasData() == true)
				{
					ResultData[] data = new ResultData[1];
					data[0] = result;
					SystemObject v_objekt = result.getObject();
					AttributeGroup v_atg = result.getDataDescription().getAttributeGroup();

					// XML konform: Dateiname erstellen
					FileOutputStream outputStream = null;
					OutputStreamWriter streamWriter = null;
					String v_file = null;

					v_file = v_atg.getPid() + ".xml";
					// Create files
					// Ermittlung des Namens des Verzeichnisses für die aktuelle
					// Ursacheneinheit
					String v_verzeichnis = (m_verzeichnis + "/" + v_objekt.getPid());

					File atg_dir = new File(v_verzeichnis);
					if(atg_dir.exists() == false)
						atg_dir.mkdirs();

					String fLocation;
					if(v_verzeichnis.length() == 0)
						fLocation = v_file;
					else
						fLocation = v_verzeichnis + "/" + v_file;

					try
					{
						outputStream = new FileOutputStream(fLocation);
						streamWriter = new OutputStreamWriter(outputStream);

						// Parameter-Platzhalter; hier Dateiformat: xml; Ziel: in Datei
						String[] parameter = new String[] {"-ausgabe=xml"};
						ArgumentList argumentList = new ArgumentList(parameter);
						// neuen Protokollierer starten
						StandardProtocoller stdProtokollierer = new StandardProtocoller();
						// Protokollierer initialisieren
						stdProtokollierer.initProtocol(argumentList,
							new PrintWriter(streamWriter), parameter);

						// Update-Methode eines Protokollierers rufen: Case String -> XML ...
						stdProtokollierer.getProtocoller().update(data);

						// Protokollierer beenden
						stdProtokollierer.closeProtocol();

						streamWriter.close();
					}
					catch(FileNotFoundException ex)
					{
						ex.printStackTrace();
					}
				}
			}

			// Den auf die Parameterdaten wartenden Export benachrichtigen
			synchronized(m_syncParameter)
			{
				m_timeoutErreicht = false;
				m_syncParameter.notify();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
