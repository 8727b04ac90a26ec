package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXParseException;

/**
 * Lesen des Parametersatzes aus der xml-Datei und Bereitstellen der Komponenten
 * mittels get-Funktionen.
 * 
 */
public class ParameterImportXml
{
	/**
	 * Static, so each new instance replaces the connection used by every instance's later parse
	 * calls.
	 */
	private static ClientDavInterface m_connection = null; // Verbindung zum DAV

	private Data m_data = null;
	private SystemObject m_objekt = null;
	private AttributeGroup m_atg = null;
	private short m_simulationsVariante = 0;

	/**
	 * 
	 * @return Das Datenobjekt.
	 */
	public Data getData()
	{
		return m_data;
	}

	/**
	 * 
	 * @return Das SystemObjekt.
	 */
	public SystemObject getObjekt()
	{
		return m_objekt;
	}

	/**
	 * 
	 * @return Die Attributgruppe an welche die Parameter gesendet wurden.
	 */
	public AttributeGroup getAttributeGroup()
	{
		return m_atg;
	}

	/**
	 * 
	 * @return SimulationsVariante 0 ist der reale Datensatz.
	 */
	public short getSimulationsVariante()
	{
		return m_simulationsVariante;
	}

	public ParameterImportXml(ClientDavInterface connection)
	{
		m_connection = connection;
	}

	/**
	 * Die Daten aus der xml-Datei für ein Objekt werden übernommen.
	 * @param dateiname Der Name der einzulesenden Datei.
	 * @return Flag ob erfolgreich ausgelesen.
	 */
	public boolean parse(String dateiname)
	{
		SAXParser parser;
		boolean erfolgreich = false;
		ParameterImportSaxHandler handler = null;
		try
		{
			// The handler takes whichever connection was set most recently, not necessarily the
			// one passed to this instance.
			handler = new ParameterImportSaxHandler(m_connection);

			try
			{
				SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
				// externe Entitäten nicht auflösen
				saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser = saxParserFactory.newSAXParser();
				parser.parse(new File(dateiname), handler);

				if (handler != null)
				{
					// Results are taken over only when parsing finished without an exception;
					// otherwise the getters keep the previous values, or null and 0 if nothing was
					// read yet.
					m_data = handler.getData();
					m_objekt = handler.getObject();
					m_atg = handler.getAttributGroup();
					m_simulationsVariante = handler.getSimulationsVariante();
					erfolgreich = true;
				}
			}
			catch (SAXParseException sxpe)
			{
				sxpe.printStackTrace();
			}
			catch (Exception t)
			{
				t.printStackTrace();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Any failure returns false; details go only to standard error.
		return erfolgreich;
	}
}
