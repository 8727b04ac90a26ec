/*
 * Stand-in für de.bsvrz.sys.funclib.debug.Debug der Datenverteiler-Software:
 * gibt Meldungen ab INFO auf System.err aus, feinere werden verworfen.
 */
package de.bsvrz.sys.funclib.debug;

public class Debug {

	private static final Debug LOGGER = new Debug();

	public static Debug getLogger() {
		return LOGGER;
	}

	public void error(String text) {
		ausgeben("FEHLER", text);
	}

	public void error(String text, Object details) {
		ausgeben("FEHLER", text + " " + details);
	}

	public void warning(String text) {
		ausgeben("WARNUNG", text);
	}

	public void info(String text) {
		ausgeben("INFO", text);
	}

	public void config(String text) {
	}

	public void fine(String text) {
	}

	public void fine(String text, Object details) {
	}

	public void finest(String text, Object details) {
	}

	private static void ausgeben(String stufe, String text) {
		System.err.println(stufe + ": " + text);
	}
}
