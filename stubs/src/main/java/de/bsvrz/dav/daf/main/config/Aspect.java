/*
 * Stand-in für de.bsvrz.dav.daf.main.config.Aspect der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

public class Aspect extends SystemObject {

	Aspect(String pid) {
		super(null, pid, pid);
	}
}
