/*
 * Stand-in für de.bsvrz.sys.funclib.application.StandardApplicationRunner der
 * Datenverteiler-Software: -datenverteiler=<Datei> nennt statt host:port die
 * Konfigurationsdatei des Stand-ins (siehe DataModel).
 */
package de.bsvrz.sys.funclib.application;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;

public class StandardApplicationRunner {

	public static void run(StandardApplication applikation, String[] argumente) {
		try {
			ArgumentList argumentList = new ArgumentList(argumente);
			String datei = argumentList.fetchArgument("-datenverteiler=").asString();
			applikation.parseArguments(argumentList);
			if (!argumentList.getUnbenutzteArgumente().isEmpty()) {
				throw new IllegalArgumentException("Unbekannte Argumente: " + argumentList);
			}
			applikation.initialize(new ClientDavConnection(datei));
		}
		catch (Exception e) {
			System.err.println("Applikation beendet: " + e);
			System.exit(1);
		}
	}
}
