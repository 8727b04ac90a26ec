/*
 * Checks the import program. Before each test the full test configuration is exported to the
 * folder export. Each test then imports that export into a configuration holding only the model
 * and an empty set, and it checks the lines found in that file afterwards. The import runs with
 * the temporary root as working directory, which is where protokoll looks for the log. Options
 * such as -Status, -Typ and -TypExclude are passed through to the program unchanged.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import static de.evverel.konfig.ursacheneinheiten.transfer.UrsacheneinheitenExportTest.KONFIGURATION;
import static de.evverel.konfig.ursacheneinheiten.transfer.UrsacheneinheitenExportTest.MODELL;
import static de.evverel.konfig.ursacheneinheiten.transfer.UrsacheneinheitenExportTest.uebertragen;
import static de.evverel.konfig.ursacheneinheiten.transfer.UrsacheneinheitenExportTest.lesen;
import static de.evverel.konfig.ursacheneinheiten.transfer.UrsacheneinheitenExportTest.schreiben;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrsacheneinheitenImportTest {

	/**
	 * The last field lists the set's elements; with an empty field the set exists but has none,
	 * and each element the import adds shows up as its own line, such as MENGE plus ue.1.
	 */
	private static final String MENGE = "menge|anlage.nord|Ursacheneinheiten|";

	@Rule
	public TemporaryFolder m_ordner = new TemporaryFolder();

	/** Export der Testkonfiguration, der importiert wird */
	private File m_export;

	@Before
	public void exportErstellen() throws Exception {
		m_export = new File(m_ordner.getRoot(), "export");
		uebertragen(UrsacheneinheitenExport.class, schreiben(m_ordner.newFile("quelle.cfg"), KONFIGURATION), m_export);
	}

	/** Importiert den Export in eine Konfiguration ohne Ursacheneinheiten; gibt diese zurück */
	private File importieren(File konfiguration, String... weitere) throws Exception {
		// An existing file is kept, so a second call with it imports into the already filled
		// configuration.
		if (!konfiguration.exists()) {
			schreiben(konfiguration, MODELL + MENGE + "\n");
		}
		uebertragen(UrsacheneinheitenImport.class, konfiguration, m_export, weitere);
		return konfiguration;
	}

	private String protokoll() throws Exception {
		// Exactly one log must match, so the tests call this only while a single import has run in
		// their temporary root.
		File[] protokolle = m_ordner.getRoot().listFiles((verzeichnis, name) -> name
				.startsWith("UrsacheneinheitenImport_") && name.endsWith(".log"));
		assertEquals(1, protokolle.length);
		return lesen(protokolle[0]);
	}

	private static int anzahl(String text, String teil) {
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
		// of occurrences. For example, "a|b|" split on "|" gives three pieces, hence 2.
		// Pattern.quote makes characters such as | and . match literally.
		return text.split(Pattern.quote(teil), -1).length - 1;
	}

	@Test
	public void testImport() throws Exception {
		String konfiguration = lesen(importieren(new File(m_ordner.getRoot(), "ziel.cfg")));

		assertTrue(konfiguration, konfiguration.contains("objekt|typ.ueSswSba|ue.1|Einheit 1\n")
				&& konfiguration.contains("objekt|typ.ueSswSba|ue.2|Einheit 2\n")
				&& konfiguration.contains("objekt|typ.ueMeldung|ue.3|Meldung 3\n")
				&& konfiguration.contains(MENGE + "ue.1\n") && konfiguration.contains(MENGE + "ue.2\n")
				&& konfiguration.contains(MENGE + "ue.3\n"));
		// Status Inaktiv (Vorgabe) und Sonderzeichen unverändert zurück
		assertTrue(konfiguration, konfiguration.contains("parameter|ue.1|atg.sswSbaUrsachenEinheit|0"
				+ "|StatusBerücksichtigung=immerFalsch|Bemerkung=Prüfung\n")
				&& konfiguration.contains("parameter|ue.3|atg.meldung|0|Text=Stau & \"Glätte\" <A1>\n"));
		// Two occurrences of the count 1, matching the two exported xml files of ue.1 and ue.3;
		// the log uses CRLF line ends.
		assertEquals(2, anzahl(protokoll(), "Anzahl publizierte ATGs:\r\n- 1\r\n"));
	}

	@Test
	public void testFehlerhafteDateienUndWiederholterImport() throws Exception {
		// Truncated xml that no parser can finish.
		schreiben(new File(m_export, "ue.1/kaputt.xml"), "<protokoll><datensatz>");
		// Attributgruppe, die der Typ von ue.1 nicht hat
		schreiben(new File(m_export, "ue.1/atg.meldung.xml"),
				lesen(new File(m_export, "ue.3/atg.meldung.xml")).replace("pid=\"ue.3\"", "pid=\"ue.1\""));

		File ziel = importieren(new File(m_ordner.getRoot(), "ziel.cfg"));
		String protokoll = protokoll();
		// For ue.1 this gives one of each: atg.sswSbaUrsachenEinheit is published, atg.meldung is
		// refused because the type lacks it, and kaputt.xml cannot be parsed.
		assertTrue(protokoll, protokoll.contains("Anzahl publizierte ATGs:\r\n- 1\r\n"
				+ "Anzahl nicht publizierte ATGs:\r\n- 1\r\nAnzahl nicht auswertbare XML-Dateien:\r\n- 1\r\n")
				&& protokoll.contains("kaputt.xml nicht auswertbar"));
		assertTrue(lesen(ziel).contains("parameter|ue.3|atg.meldung|"));
		assertFalse(lesen(ziel).contains("parameter|ue.1|atg.meldung|"));

		// Zweiter Import: nichts wird neu erstellt oder doppelt in die Menge eingetragen
		String konfiguration = lesen(importieren(ziel));
		// The second run must leave the object line and the set entry of ue.1 at one each.
		assertEquals(1, anzahl(konfiguration, "objekt|typ.ueSswSba|ue.1|"));
		assertEquals(1, anzahl(konfiguration, MENGE + "ue.1\n"));
	}

	@Test
	public void testStatusUndTypfilter() throws Exception {
		// Each case pairs a -Status option with the value expected afterwards. Aktiv gives
		// immerWahr, while Parameter and Wartung keep the exported automatik; without -Status,
		// testImport expects immerFalsch.
		String[][] faelle = { { "-Status=Aktiv", "immerWahr" }, { "-Status=Parameter", "automatik" },
				{ "-Status=Wartung", "automatik" } };
		for (int i = 0; i < faelle.length; i++) {
			String[] fall = faelle[i];
			// Each case imports into its own file status<i>.cfg, so the cases do not see each
			// other's lines.
			String konfiguration = lesen(importieren(new File(m_ordner.getRoot(), "status" + i + ".cfg"), fall[0],
					"-TypExclude=typ.ueMeldung"));
			assertTrue(fall[0] + konfiguration, konfiguration.contains("StatusBerücksichtigung=" + fall[1] + "|"));
			assertFalse(konfiguration.contains("ue.3"));
		}
		String konfiguration = lesen(importieren(new File(m_ordner.getRoot(), "typ.cfg"), "-Typ=typ.ueMeldung"));
		// -Typ=typ.ueMeldung imports only ue.3, so ue.1 appears nowhere.
		assertTrue(konfiguration.contains(MENGE + "ue.3\n") && !konfiguration.contains("ue.1"));
	}
}
