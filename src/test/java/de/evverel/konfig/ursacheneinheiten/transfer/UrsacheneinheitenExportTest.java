/*
 * Checks the export program end to end. Each test writes a configuration in the line-based text
 * format and runs UrsacheneinheitenExport in a separate JVM, passing that file as -datenverteiler.
 * It then reads back the files the program created. Per unit, the test expects a directory named
 * after its pid, holding a .cfg file with type, pid and name, plus one xml file for each attribute
 * group with a stored value. The helpers and constants are static so that the import test can
 * reuse them.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrsacheneinheitenExportTest {

	/** Aspekte, Attributgruppen, Typen und die Anlage, aber keine Ursacheneinheiten */
	static final String MODELL = "aspekt|asp.parameterSoll\n"
			+ "aspekt|asp.parameterVorgabe\n"
			+ "atg|atg.sswSbaUrsachenEinheit|asp.parameterSoll,asp.parameterVorgabe|StatusBerücksichtigung,Bemerkung\n"
			+ "atg|atg.meldung|asp.parameterSoll,asp.parameterVorgabe|Text\n"
			+ "typ|typ.anlage\n"
			+ "dyntyp|typ.ueSswSba|atg.sswSbaUrsachenEinheit\n"
			+ "dyntyp|typ.ueMeldung|atg.meldung\n"
			+ "objekt|typ.anlage|anlage.nord|Anlage Nord\n";

	/**
	 * Three units, all in the set of anlage.nord; only ue.1 and ue.3 get stored values, so ue.2
	 * covers the case without a parameter. The text of ue.3 holds an ampersand, quotes and angle
	 * brackets, which must come through the xml unchanged.
	 */
	static final String KONFIGURATION = MODELL
			+ "objekt|typ.ueSswSba|ue.1|Einheit 1\n"
			+ "objekt|typ.ueSswSba|ue.2|Einheit 2\n"
			+ "objekt|typ.ueMeldung|ue.3|Meldung 3\n"
			+ "menge|anlage.nord|Ursacheneinheiten|ue.1,ue.2,ue.3\n"
			+ "parameter|ue.1|atg.sswSbaUrsachenEinheit|0|StatusBerücksichtigung=automatik|Bemerkung=Prüfung\n"
			+ "parameter|ue.3|atg.meldung|0|Text=Stau & \"Glätte\" <A1>\n";

	@Rule
	public TemporaryFolder m_ordner = new TemporaryFolder();

	/**
	 * Startet ein Programm in einer eigenen JVM (es endet mit System.exit) im Arbeitsverzeichnis
	 * und gibt seine Ausgabe zurück.
	 */
	static String starten(Class<?> programm, File arbeitsverzeichnis, String... argumente) throws Exception {
		// Uses the java executable of the running JVM, with the class path set to the directory or
		// jar from which the program class was loaded.
		List<String> befehl = new ArrayList<String>(Arrays.asList(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				programm.getProtectionDomain().getCodeSource().getLocation().getPath(), programm.getName()));
		befehl.addAll(Arrays.asList(argumente));
		// Merging stderr into stdout leaves one pipe to drain, so the child cannot block on a full
		// error pipe while readAllBytes waits on stdout.
		Process prozess = new ProcessBuilder(befehl).directory(arbeitsverzeichnis).redirectErrorStream(true).start();
		// Reads until the child closes its output, so waitFor below normally returns at once.
		String ausgabe = new String(prozess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A non-zero exit code fails the test, with the whole program output as the message.
		assertEquals(ausgabe, 0, prozess.waitFor());
		return ausgabe;
	}

	static File schreiben(File datei, String inhalt) throws IOException {
		Files.write(datei.toPath(), inhalt.getBytes(StandardCharsets.UTF_8));
		return datei;
	}

	static String lesen(File datei) throws IOException {
		return new String(Files.readAllBytes(datei.toPath()), StandardCharsets.UTF_8);
	}

	/** Exportiert die Menge der Anlage nach verzeichnis oder importiert sie von dort */
	static String uebertragen(Class<?> programm, File konfiguration, File verzeichnis, String... weitere)
			throws Exception {
		List<String> argumente = new ArrayList<String>(Arrays.asList("-datenverteiler=" + konfiguration,
				"-Anlage=anlage.nord", "-Menge=Ursacheneinheiten", "-Verzeichnis=" + verzeichnis));
		argumente.addAll(Arrays.asList(weitere));
		// The working directory is the parent of verzeichnis; for the folder export that is the
		// temporary root.
		return starten(programm, verzeichnis.getParentFile(), argumente.toArray(new String[0]));
	}

	@Test
	public void testExport() throws Exception {
		File ziel = new File(m_ordner.getRoot(), "export");
		// ziel is not created here, so the export itself has to create it.
		uebertragen(UrsacheneinheitenExport.class, schreiben(m_ordner.newFile("quelle.cfg"), KONFIGURATION), ziel);

		assertEquals("typ.ueSswSba\nue.1\nEinheit 1\n", lesen(new File(ziel, "ue.1/typ.ueSswSba.cfg")));
		assertEquals("typ.ueMeldung\nue.3\nMeldung 3\n", lesen(new File(ziel, "ue.3/typ.ueMeldung.cfg")));
		String xml = lesen(new File(ziel, "ue.1/atg.sswSbaUrsachenEinheit.xml"));
		assertTrue(xml, xml.contains("<objekt pid=\"ue.1\" name=\"Einheit 1\"/>")
				&& xml.contains("<attributgruppe pid=\"atg.sswSbaUrsachenEinheit\"/>")
				&& xml.contains("wert=\"automatik\"/>"));
		assertTrue(new File(ziel, "ue.3/atg.meldung.xml").isFile());
		// Einheit ohne gespeicherten Parameterwert: keine xml-Datei
		assertEquals(Arrays.asList("typ.ueSswSba.cfg"), Arrays.asList(new File(ziel, "ue.2").list()));
	}

	@Test
	public void testTypfilterUndUnbekannteAnlage() throws Exception {
		File konfiguration = schreiben(m_ordner.newFile("quelle.cfg"), KONFIGURATION);
		File nurTyp = new File(m_ordner.getRoot(), "typ");
		// Of the three units only ue.3 has typ.ueMeldung, and -Parameter=false suppresses its xml
		// file even though a value is stored, leaving just the .cfg file.
		uebertragen(UrsacheneinheitenExport.class, konfiguration, nurTyp, "-Typ=typ.ueMeldung", "-Parameter=false");
		assertEquals(Arrays.asList("ue.3"), Arrays.asList(nurTyp.list()));
		assertEquals(Arrays.asList("typ.ueMeldung.cfg"), Arrays.asList(new File(nurTyp, "ue.3").list()));

		File ohneTyp = new File(m_ordner.getRoot(), "ohne");
		// Excluding typ.ueMeldung drops ue.3 while ue.1 is still written.
		uebertragen(UrsacheneinheitenExport.class, konfiguration, ohneTyp, "-TypExclude=typ.ueMeldung");
		assertFalse(new File(ohneTyp, "ue.3").exists());
		assertTrue(new File(ohneTyp, "ue.1").isDirectory());

		// The anlage does not exist in the configuration, yet starten still demands exit code 0;
		// only the printed message reports the error.
		String ausgabe = starten(UrsacheneinheitenExport.class, m_ordner.getRoot(),
				"-datenverteiler=" + konfiguration, "-Anlage=anlage.sued");
		assertTrue(ausgabe, ausgabe.contains("keine korrekte Anlage"));
	}
}
