/*
 * Gathers one parameter record while a SAX parser walks an exported xml file. The objekt,
 * attributgruppe and simvariante tags set fields, and each attribut tag writes its wert into a
 * data record made for the group. Tags are handled one at a time with no nesting check, so
 * attribut values are kept only once an earlier attributgruppe tag's group was found. The getters
 * are read after parsing ends.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Liest einen Parametersatz aus der xml-Datei, die der Protokollierer beim Export schreibt:
 * Objekt, Attributgruppe, Simulationsvariante und die Werte der Attribute.
 */
public class ParameterImportSaxHandler extends DefaultHandler
{
	private ClientDavInterface m_connection = null; // Verbindung zum DAV

	private Data m_data = null;
	private SystemObject m_objekt = null;
	private AttributeGroup m_atg = null;
	private short m_simulationsVariante = 0;

	public ParameterImportSaxHandler(ClientDavInterface connection)
	{
		m_connection = connection;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		DataModel dataModel = m_connection.getDataModel();
		if(qName.equals("objekt"))
		{
			m_objekt = dataModel.getObject(attributes.getValue("pid"));
		}
		else if(qName.equals("attributgruppe"))
		{
			m_atg = dataModel.getAttributeGroup(attributes.getValue("pid"));
			// Datensatz der Attributgruppe, in den die Attribute eingetragen werden
			if(m_atg != null)
				m_data = m_connection.createData(m_atg);
		}
		else if(qName.equals("simvariante"))
		{
			// A missing or non-numeric wert makes parseShort throw NumberFormatException out of
			// startElement.
			m_simulationsVariante = Short.parseShort(attributes.getValue("wert"));
		}
		else if(qName.equals("attribut") && m_data != null)
		{
			m_data.getScaledValue(attributes.getValue("name")).setText(attributes.getValue("wert"));
		}
	}

	public Data getData()
	{
		return m_data;
	}

	public SystemObject getObject()
	{
		return m_objekt;
	}

	public AttributeGroup getAttributGroup()
	{
		return m_atg;
	}

	public short getSimulationsVariante()
	{
		return m_simulationsVariante;
	}
}
