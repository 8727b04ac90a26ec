/*
 * Stand-in für de.bsvrz.sys.funclib.application.StandardApplication der Datenverteiler-Software.
 */
package de.bsvrz.sys.funclib.application;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.sys.funclib.commandLineArgs.ArgumentList;

public interface StandardApplication {

	void parseArguments(ArgumentList argumentList) throws Exception;

	void initialize(ClientDavInterface connection) throws Exception;
}
