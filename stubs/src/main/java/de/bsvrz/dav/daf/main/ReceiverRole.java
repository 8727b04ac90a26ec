/*
 * Stand-in für de.bsvrz.dav.daf.main.ReceiverRole der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

public class ReceiverRole {

	public static ReceiverRole receiver() {
		return new ReceiverRole();
	}
}
