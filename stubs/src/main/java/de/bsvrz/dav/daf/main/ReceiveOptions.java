/*
 * Stand-in für de.bsvrz.dav.daf.main.ReceiveOptions der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

public class ReceiveOptions {

	public static ReceiveOptions normal() {
		return new ReceiveOptions();
	}
}
