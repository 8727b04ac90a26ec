/*
 * Stand-in für de.bsvrz.dav.daf.main.config.DataModel der Datenverteiler-Software:
 * lädt die Konfiguration aus einer Textdatei, ein Eintrag je Zeile, Felder durch | getrennt:
 *   aspekt|<pid>
 *   atg|<pid>|<aspekt-pid>,...|<attribut>,...
 *   typ|<pid>[|<atg-pid>,...]        dyntyp|<pid>|<atg-pid>,...  (Typ dynamischer Objekte)
 *   objekt|<typ-pid>|<pid>|<name>
 *   menge|<objekt-pid>|<mengenname>|<element-pid>,...
 *   parameter|<objekt-pid>|<atg-pid>|<simulationsvariante>|<attribut>=<wert>|...
 * Andere Zeilen werden übergangen. Jede Änderung wird als solche Zeile an die Datei angehängt.
 */
package de.bsvrz.dav.daf.main.config;

import de.bsvrz.dav.daf.main.Data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataModel {

	private final Path m_datei;
	private final Map<String, SystemObject> m_objekte = new HashMap<String, SystemObject>();
	/** aktuelle Parameterwerte je Objekt, Attributgruppe und Simulationsvariante */
	private final Map<String, Data> m_parameter = new HashMap<String, Data>();

	public DataModel(Path datei) throws IOException {
		m_datei = datei;
		for (String zeile : Files.readAllLines(datei, StandardCharsets.UTF_8)) {
			laden(zeile.split("\\|", -1));
		}
	}

	private void laden(String[] felder) {
		switch (felder[0]) {
		case "aspekt":
			aufnehmen(new Aspect(felder[1]));
			break;
		case "atg":
			aufnehmen(new AttributeGroup(felder[1], this.<Aspect> objekte(felder[2]), liste(felder[3])));
			break;
		case "typ":
			aufnehmen(new SystemObjectType(felder[1], this.<AttributeGroup> objekte(felder.length > 2 ? felder[2] : "")));
			break;
		case "dyntyp":
			aufnehmen(new DynamicObjectType(felder[1], this.<AttributeGroup> objekte(felder[2])));
			break;
		case "objekt":
			SystemObjectType typ = (SystemObjectType) getObject(felder[1]);
			aufnehmen(typ instanceof DynamicObjectType
					? new DynamicObject((DynamicObjectType) typ, felder[2], felder[3])
					: new ConfigurationObject(typ, felder[2], felder[3]));
			break;
		case "menge":
			MutableSet menge = ((ConfigurationObject) getObject(felder[1])).menge(this, felder[2]);
			for (SystemObject element : this.<SystemObject> objekte(felder[3])) {
				menge.aufnehmen(element);
			}
			break;
		case "parameter":
			AttributeGroup atg = getAttributeGroup(felder[2]);
			Data daten = new Data(atg);
			for (int i = 4; i < felder.length; i++) {
				String[] attribut = felder[i].split("=", 2);
				daten.getScaledValue(attribut[0]).setText(attribut[1]);
			}
			m_parameter.put(schluessel(getObject(felder[1]), atg, Short.parseShort(felder[3])), daten);
			break;
		default:
		}
	}

	public SystemObject getObject(String pid) {
		return m_objekte.get(pid);
	}

	public Aspect getAspect(String pid) {
		return (Aspect) getObject(pid);
	}

	public AttributeGroup getAttributeGroup(String pid) {
		return (AttributeGroup) getObject(pid);
	}

	/** Der aktuelle Parameterwert oder <code>null</code>, wenn keiner gespeichert ist */
	public Data getParameter(SystemObject objekt, AttributeGroup atg, short simulationsVariante) {
		// The real DataModel has no such parameter store; here it backs the parameter service
		// played by ClientDavConnection.
		return m_parameter.get(schluessel(objekt, atg, simulationsVariante));
	}

	/** Speichert einen neuen Parameterwert */
	public void setParameter(SystemObject objekt, AttributeGroup atg, short simulationsVariante, Data daten) {
		StringBuilder zeile = new StringBuilder("parameter|" + objekt.getPid() + "|" + atg.getPid() + "|"
				+ simulationsVariante);
		for (String name : atg.getAttributeNames()) {
			zeile.append('|').append(name).append('=').append(daten.getScaledValue(name).getText());
		}
		anhaengen(zeile.toString());
		m_parameter.put(schluessel(objekt, atg, simulationsVariante), daten);
	}

	public DynamicObject createDynamicObject(DynamicObjectType typ, String pid, String name) {
		DynamicObject objekt = new DynamicObject(typ, pid, name);
		anhaengen("objekt|" + typ.getPid() + "|" + pid + "|" + name);
		aufnehmen(objekt);
		return objekt;
	}

	void anhaengen(String zeile) {
		try {
			Files.write(m_datei, (zeile + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String schluessel(SystemObject objekt, AttributeGroup atg, short simulationsVariante) {
		return objekt.getPid() + "|" + atg.getPid() + "|" + simulationsVariante;
	}

	private void aufnehmen(SystemObject objekt) {
		m_objekte.put(objekt.getPid(), objekt);
	}

	private static List<String> liste(String text) {
		return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split(","));
	}

	@SuppressWarnings("unchecked")
	private <T extends SystemObject> List<T> objekte(String pids) {
		List<T> objekte = new ArrayList<T>();
		for (String pid : liste(pids)) {
			objekte.add((T) getObject(pid));
		}
		return objekte;
	}
}
