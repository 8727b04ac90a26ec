/*
 * Stand-in für de.bsvrz.dav.daf.main.ClientReceiverInterface der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

public interface ClientReceiverInterface {

	void update(ResultData[] results);
}
