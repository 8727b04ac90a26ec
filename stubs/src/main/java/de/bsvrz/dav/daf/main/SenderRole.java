/*
 * Stand-in für de.bsvrz.dav.daf.main.SenderRole der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

public class SenderRole {

	public static SenderRole sender() {
		return new SenderRole();
	}
}
