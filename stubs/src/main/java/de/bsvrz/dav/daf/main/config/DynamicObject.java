/*
 * Stand-in für de.bsvrz.dav.daf.main.config.DynamicObject der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

/**
 * Has no validity times or invalidation, unlike the real dynamic object.
 */
public class DynamicObject extends SystemObject {

	DynamicObject(DynamicObjectType typ, String pid, String name) {
		super(typ, pid, name);
	}
}
