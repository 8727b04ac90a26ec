/*
 * Stand-in für de.bsvrz.pat.onlprot.standardProtocolModule.StandardProtocoller der
 * Datenverteiler-Software: kennt nur die Ausgabe -ausgabe=xml, in dieser Form:
 *   <protokoll><datensatz><objekt pid name/><attributgruppe pid/><aspekt pid/>
 *   [<simvariante wert/>]<attribut name wert/>...</datensatz></protokoll>
 * Sonderzeichen und alle Zeichen außerhalb von ASCII werden als Zeichenreferenz geschrieben.
 */
package de.bsvrz.pat.onlprot.standardProtocolModule;

import de.bsvrz.dav.daf.main.ClientReceiverInterface;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;

import java.io.PrintWriter;

public class StandardProtocoller {

	private PrintWriter m_writer;

	public void initProtocol(ArgumentList argumentList, PrintWriter writer, String[] argumente) {
		// The -ausgabe value is fetched only to consume it and is otherwise ignored, so every
		// format gives XML here; the real protocoller also writes other formats.
		argumentList.fetchArgument("-ausgabe=xml");
		m_writer = writer;
		m_writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		m_writer.println("<protokoll>");
	}

	public ClientReceiverInterface getProtocoller() {
		return this::schreiben;
	}

	private void schreiben(ResultData[] datensaetze) {
		for (ResultData datensatz : datensaetze) {
			DataDescription beschreibung = datensatz.getDataDescription();
			m_writer.println("  <datensatz>");
			m_writer.println("    <objekt pid=\"" + maskieren(datensatz.getObject().getPid()) + "\" name=\""
					+ maskieren(datensatz.getObject().getName()) + "\"/>");
			m_writer.println("    <attributgruppe pid=\"" + maskieren(beschreibung.getAttributeGroup().getPid()) + "\"/>");
			m_writer.println("    <aspekt pid=\"" + maskieren(beschreibung.getAspect().getPid()) + "\"/>");
			if (beschreibung.getSimulationVariant() != 0) {
				m_writer.println("    <simvariante wert=\"" + beschreibung.getSimulationVariant() + "\"/>");
			}
			for (String name : beschreibung.getAttributeGroup().getAttributeNames()) {
				m_writer.println("    <attribut name=\"" + maskieren(name) + "\" wert=\""
						+ maskieren(datensatz.getData().getScaledValue(name).getText()) + "\"/>");
			}
			m_writer.println("  </datensatz>");
		}
	}

	public void closeProtocol() {
		m_writer.println("</protokoll>");
		m_writer.flush();
	}

	private static String maskieren(String text) {
		StringBuilder ergebnis = new StringBuilder();
		text.codePoints().forEach(zeichen -> {
			if (zeichen < ' ' || zeichen > '~' || "&<>\"".indexOf(zeichen) >= 0) {
				ergebnis.append("&#").append(zeichen).append(';');
			}
			else {
				ergebnis.append((char) zeichen);
			}
		});
		return ergebnis.toString();
	}
}
