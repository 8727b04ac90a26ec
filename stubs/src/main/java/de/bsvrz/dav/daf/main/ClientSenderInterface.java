/*
 * Stand-in für de.bsvrz.dav.daf.main.ClientSenderInterface der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.SystemObject;

public interface ClientSenderInterface {

	byte START_SENDING = 0;

	byte STOP_SENDING_NO_RIGHTS = 2;

	/** Sendesteuerung: ob der Sender senden darf */
	void dataRequest(SystemObject object, DataDescription dataDescription, byte state);
}
