package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.ConfigurationObject;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.DynamicObject;
import de.bsvrz.dav.daf.main.config.DynamicObjectType;
import de.bsvrz.dav.daf.main.config.MutableSet;
import de.bsvrz.dav.daf.main.config.SystemObject;
import de.bsvrz.sys.funclib.debug.Debug;
import de.bsvrz.sys.funclib.dynobj.DynObjektException;
import de.bsvrz.sys.funclib.dynobj.DynamischeObjekte;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Modulbeschreibung: Importieren von Ursacheneinheiten; haengt von der Anlage ab, da die Menge
 * fuer das Eintragen der Ursacheneinheiten angegeben werden muss
 */
public class Importieren
{
	private static Debug m_debug = Debug.getLogger();

	private static ClientDavConnection m_connection = null;

	private static DataModel m_dataModel;

	private List<SystemObject> m_typUeExclude = null;
	
	private List<SystemObject> m_typUe = null;

	/**
	 * Flag, ob nur das Importieren der statischen Daten Konfigurationsdaten vorgegeben wurde oder
	 * ob zusaetlich auch die Parameter-Daten mit importiert werden sollen
	 */
	private boolean m_parameterImportieren;

	/**
	 * Status in welchem die Ursacheneinheiten stehen sollen
	 */
	private String m_status;

	/**
	 * Verzeichnis, von wo aus die zu importierenden Parameter gelesen werden
	 */
	private String m_verzeichnis = null;

	protected int m_waitBeimSenden = 60000;

	protected Aspect m_aspSend;

	protected ProtokollWriter m_pw;

	private Vector<String> m_listeDateien = new Vector<String>();

	private Vector<Ursacheneinheit> m_listeUrsacheneinheiten = new Vector<Ursacheneinheit>();

	private long m_wartezeitZwischenPublikationen;

	private SystemObject m_anlage;

	private String m_menge;

	/**
	 * Initialisiert die Klasse
	 * 
	 * @param cdi Schnittstelle zum Datenverteiler
	 * @param anlage Anlage, deren Menge die Ursacheneinheiten aufnimmt
	 * @param typUe Typen der Ursacheneinheiten, die importiert werden sollen
	 * @param typUeExclude Liste der Ursacheneinheiten, die nicht importiert werden sollen
	 * @param parameter Flag, ob nur das Importieren der statischen Daten Konfigurationsdaten
	 *            vorgegeben wurde oder ob zusaetlich auch die Parameter-Daten mit importiert werden
	 *            sollen
	 * @param status Status in welchem die Ursacheneinheiten stehen sollen
	 * @param menge Name der Menge der Anlage
	 * @param verzeichnis Zielverzeichnis fuer das Importieren der ATG/Aspekt-Daten
	 */
	public Importieren(ClientDavInterface cdi, SystemObject anlage, List<SystemObject> typUe,
		List<SystemObject> typUeExclude, boolean parameter, String status, String menge, String verzeichnis)
	{
		m_connection = (ClientDavConnection)cdi;
		m_dataModel = m_connection.getDataModel();
		
		m_anlage = anlage;
		
		// Qualifizierte Ursacheneinheiten (Typ) fuer das Importieren der
		// Parameterdaten (Liste)
		m_typUe = typUe;

		// Die Typ-Ursacheneinheiten (Objekte), die nicht importiert werden sollen
		m_typUeExclude = typUeExclude;

		// Parameter mit importieren?
		m_parameterImportieren = parameter;

		// Status mit angegeben? Weiteres wird im Protokoll an entsprechender Stelle geloggt.
		m_status = status;
		
		m_menge = menge;

		// Verzeichnis zum importieren der Konfigurationsdaten setzen
		m_verzeichnis = verzeichnis;

		// Parametervorgabe-Aspekt "asp.parameterVorgabe" abfragen
		m_aspSend = m_dataModel.getAspect("asp.parameterVorgabe");

		// Protokoll-Writer initialisieren
		m_pw = new ProtokollWriter("UrsacheneinheitenImport");

		// Hauptmethode der Klasse
		_importieren();
	}

	/**
	 * Methode, die das eigentliche Importieren durchfuehrt
	 */
	private void _importieren()
	{
		File startverzeichnis = null;
		// Nach dem Start mit der Option -verzeichnis = ...
		if(m_verzeichnis.length() > 0)
		{
			startverzeichnis = new File(m_verzeichnis);
		}
		// Nach dem Start ohne Option -verzeichnis = ...
		else
		{
			startverzeichnis = new File(".");
		}
		try
		{
			bestimmePfadeUrsacheneinheiten(startverzeichnis, m_listeUrsacheneinheiten);

			// Ursachneinheiten erstellen
			ursacheneinheitenErstellen(m_listeUrsacheneinheiten);
		}
		catch(Exception e)
		{
			m_debug.error("Probleme beim Durchsuchen des Pfades", e);
			m_pw.zeile_schreiben("");
			m_pw.zeile_schreiben("Probleme beim Durchsuchen des Pfades '" + startverzeichnis + "' "
				+ e);
			m_pw.zeile_schreiben("");
			m_pw.zeile_schreiben("Parametrieren wurde abgebrochen !");
			m_pw.close();
			System.exit(1);
		}
		m_pw.close();
	}

	/**
	 * Methode, die 0..n Ursacheinheiten erzeugt
	 * 
	 * @param listeUrsacheneinheiten enthaelt 0..n Ursacheinheiten
	 */
	private void ursacheneinheitenErstellen(Vector<Ursacheneinheit> listeUrsacheneinheiten)
	{
		if(listeUrsacheneinheiten != null)
		{
			// Schleife ueber alle zu importierenden Ursacheneinheiten
			for(int i = 0; i < listeUrsacheneinheiten.size(); i++)
			{
				// Aktuelle Ursacheneinheit abspeichern
				Ursacheneinheit ursacheneinheit = listeUrsacheneinheiten.get(i);

				// Dynamische Objekte evtl. Fehler geben diese Exception weiter ...
				DynamischeObjekte dynObj = DynamischeObjekte.getInstanz(m_connection);

				DynamicObject dynObjekt = null;

				// Menge der Anlage ermitteln, in die die Ursacheneinheit eingetragen wird
				MutableSet menge = this.getMenge();

				SystemObject object = m_dataModel.getObject(ursacheneinheit.getPid());
				if(object != null)
				{
					dynObjekt = (DynamicObject)object;
				}
				else
				{
					// Diese Typ dynamisch Objekt
					DynamicObjectType typ =
						(DynamicObjectType)ursacheneinheit.getTyp();

					try
					{
						// Erstelle entsprechendes dynamische Objekt mit entsprechender PID
						dynObjekt = dynObj.erzeugeObjekt(typ, ursacheneinheit.getName(),
							ursacheneinheit.getPid());

						System.out.println("-->" + dynObjekt + " <-- erstellt");
					}
					catch(DynObjektException ex)
					{
						ex.printStackTrace();
					}
				}
				
				// Wenn Flag "Parameter importieren" TRUE, dann ...
				if(m_parameterImportieren == true)
				{
					// Auffuellen der Parameter Dateiliste
					String[] dateien = ursacheneinheit.getDateien();
					// Pfad abspeichern
					String pfad = ursacheneinheit.getPfad();
					m_listeDateien.clear();
					if(dateien != null)
					{
						for(int j = 0; j < dateien.length; j++)
						{
							if(dateien[j].endsWith(".xml"))
								m_listeDateien.add(pfad + "/" + dateien[j]);
						}
					}

					// Parameterdaten "automatisch" setzen
					/*
					 * Hier muss noch ergaenzt werden: Equals Identische Daten werden nicht geschickt
					 * Exakte Publikation wird abgewartet: evtl. erweitern um die Moeglichkeit, bis zu
					 * einem Timeout auf den Sollwert zu warten ...
					 */

					int anzahl_publiziert = 0;
					int anzahl_nicht_publiziert = 0;
					int anzahl_nicht_auswertbar = 0;

					ParameterImportXml importXml = new ParameterImportXml(m_connection);
					// Eintraege der Parameterdateiliste in xml-Objekte umwandeln
					for(int j = 0; j < m_listeDateien.size(); j++)
					{
						String param = m_listeDateien.get(j);
						m_debug.fine("Bearbeiten " + j, param);
						if(importXml.parse(param) == true)
						{
							if(publizieren(importXml, param) == true)
							{
								m_debug.finest("Publiziert", param + "\n"
									+ importXml.getObjekt() + " " + importXml.getAttributeGroup()
									+ " " + importXml.getData());
								anzahl_publiziert++;

								// Warten zwischen Publikationen ...
								try
								{
									Thread.sleep(m_wartezeitZwischenPublikationen);
								}
								catch(InterruptedException e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								m_debug.finest("Nicht Publiziert", param + "\n"
									+ importXml.getObjekt() + " " + importXml.getAttributeGroup()
									+ " " + importXml.getData());
								anzahl_nicht_publiziert++;

								m_pw.zeile_schreiben("Nicht Publiziert: " + param + "\n"
									+ importXml.getObjekt() + " " + importXml.getAttributeGroup()
									+ " " + importXml.getData());
							}
						}
						else
						{
							anzahl_nicht_auswertbar++;
							m_pw.zeile_schreiben("XML-Datei " + param + " nicht auswertbar");
						}
					}
					m_pw.eintragen("Anzahl publizierte ATGs:", String.valueOf(anzahl_publiziert));
					m_pw.eintragen("Anzahl nicht publizierte ATGs:",
						String.valueOf(anzahl_nicht_publiziert));
					m_pw.eintragen("Anzahl nicht auswertbare XML-Dateien:",
						String.valueOf(anzahl_nicht_auswertbar));
				}
				
				
				try
				{
					dynObj.fuegeObjektInMengeEin(dynObjekt, menge);
				}
				catch(DynObjektException ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Methode zum rekursiven Suchen nach Pfaden mit Dateinamen, die auf .xml enden
	 * 
	 * @param aktuellesVerzeichnis Verzeichnis, das durchsucht werden soll
	 * @param pfade Liste der gefundenen Pfade
	 */
	private void pfadDurchsuchen(File aktuellesVerzeichnis, Vector<String> pfade)
	{
		if(aktuellesVerzeichnis.isFile())
		{
			if(aktuellesVerzeichnis.getName().endsWith(".xml"))
			{
				pfade.add(aktuellesVerzeichnis.getAbsolutePath());
			}
		}
		else
		{
			// Liste mit Pfaden oder Dateien zurueckgelingt, wenn "aktuellVerzeichnis" ein
			// Pfad ist
			String[] liste = aktuellesVerzeichnis.list();
			for(int i = 0; i < liste.length; i++)
			{
				pfadDurchsuchen(new File(aktuellesVerzeichnis.getAbsolutePath() + "/" + liste[i]),
					pfade);
			}
		}
	}

	/**
	 * Durchsuchen des Pfades nach .cfg-Dateien und zugehörige .xml-Dateien
	 * 
	 * @param aktuellesVerzeichnis Verzeichnis, das durchsucht werden soll
	 * @param pfade Liste, in welcher die gefundenen Ursacheneinheiten zwischengespeichert werden
	 */
	private void bestimmePfadeUrsacheneinheiten(File aktuellesVerzeichnis, Vector<Ursacheneinheit> pfade)
	{
		String pid = null;
		String typ = null;
		String name = null;
		FileReader cfgFile = null;
		BufferedReader cfgReader = null;
		String[] liste = null;

		// Der aktuelle Pfad in dem gesucht werden soll ist ein Verzeichnis
		if(aktuellesVerzeichnis.isDirectory())
		{
			// Alle Pfadeintraege werden in ein String-Array verschoben
			liste = aktuellesVerzeichnis.list();

			// Alle Eintraege dieses Array sind Pfade oder Verzeichnisse
			for(int i = 0; i < liste.length; i++)
			{
				File ueVerzeichnis =
					new File(aktuellesVerzeichnis.getAbsolutePath() + "/" + liste[i]);
				String[] dateien = ueVerzeichnis.list();

				// Eintraege, die keine Verzeichnisse sind, enthalten keine Ursacheneinheit
				if(dateien == null)
					continue;

				for(int j = 0; j < dateien.length; j++)
				{
					// Nur fuer cfg-Dateien Informationen aus der Datei erfragen
					File entry =
						new File(aktuellesVerzeichnis.getAbsolutePath() + "/" + liste[i] + "/"
							+ dateien[j]);
					// Pruefen, ob "entry" eine Konfigurationsdatei (nicht verzeichnis) ist
					if((entry.isFile() == true) && (entry.getName().endsWith(".cfg") == true))
					{
						// ////////////////////// Konfigurationsdaten auslesen
						// ////////////////////////

						String[] values = entry.getName().split("\\.");

						String typPid = values[0] + "." + values[1];

						// Typ Objekt des Typ PID aus dem Konfigurationsverantwortlichen
						// auslesen
						SystemObject obj = m_dataModel.getObject(typPid);

						boolean importieren = true;
						// Teste, ob Ursacheneinheit importiert werden soll
						if(obj != null)
						{
							if(m_typUeExclude != null && !m_typUeExclude.isEmpty()
								&& m_typUeExclude.contains(obj))
							{
								importieren = false;
							}
							else if(m_typUe != null && !m_typUe.isEmpty()
								&& !m_typUe.contains(obj)) {
								importieren = false;
							}
						}
						if(importieren == false)
						{
							break; // Wenn Pruefwert FALSE Aussteigen -> Ursacheneinheit wird nicht importiert
						}

						// Reader mit cfg erstellen
						try
						{
							cfgFile = new FileReader(entry);
							cfgReader = new BufferedReader(cfgFile);

							// Eintrag Objekttyp überspringen
							cfgReader.readLine();

							// PID Objektname
							pid = cfgReader.readLine();

							name = cfgReader.readLine();

							cfgReader.close();
						}
						catch(FileNotFoundException e)
						{
							e.printStackTrace();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}

						Ursacheneinheit au = new Ursacheneinheit();

						au.setTyp(obj);
						au.setPid(pid);
						au.setName(name);
						au.setPfad(ueVerzeichnis.getPath());
						au.setDateien(dateien);

						pfade.add(au);
						System.out.println(au);
						m_pw.eintragen("Ursacheneinheit ", au.toString());
					}
				}
			}
		}
	}

	/**
	 * Publizieren einer Ursacheneinheit
	 * 
	 * @param importXml xml-Klasse, welche die zu publizierende Ursacheneinheit beinhaltet
	 * @param param Pfad der eingelesenen XML-Datei
	 * @return true wenn Publizieren erfolgreich war
	 */
	private boolean publizieren(ParameterImportXml importXml, String param)
	{
		boolean publiziert = false;
		DataDescription datenBeschreibung = null;
		Data daten = importXml.getData();
		SystemObject object = importXml.getObjekt();
		AttributeGroup atg = importXml.getAttributeGroup();
		short simulationsVariante = importXml.getSimulationsVariante();
		if(object != null)
		{
			if(daten != null)
			{
				// Nur fuer SsW/SBA wird Status ueberschrieben
				if(atg.getPid().equals("atg.sswSbaUrsachenEinheit")
					&& (m_status != null && m_status.length() > 0)
					&& m_status.equals("Parameter") == false)
				{
					daten = daten.createModifiableCopy();
					String value = "automatik";
					if(m_status.equals("Aktiv"))
					{
						// Objekt nun im Status Aktiv
						value = "immerWahr";
					}
					else if(m_status.equals("Inaktiv"))
					{
						// Objekt nun im Status Inaktiv
						value = "immerFalsch";
					}
					daten.getScaledValue("StatusBerücksichtigung").setText(value);
				}

				datenBeschreibung = new DataDescription(atg, m_aspSend, simulationsVariante);
				try
				{
					publiziert =
						SimpleSenderParameter.sendWait(m_connection, object, datenBeschreibung,
							daten, m_waitBeimSenden);
				}
				catch(Exception e)
				{
					m_debug.error("Fehler beim Publizieren aufgetreten", e);
				}
			}
		}
		else
		{
			m_debug.error("Objekt " + param + " nicht mehr vorhanden");
		}

		return publiziert;
	}
	
	private MutableSet getMenge()
	{
		MutableSet result = ((ConfigurationObject)m_anlage).getMutableSet(m_menge);
		if(result == null)
			System.err.println("DaVKommunikation.getMenge() Menge " + m_menge + " nicht vorhanden !");
		return result;
	}

}
