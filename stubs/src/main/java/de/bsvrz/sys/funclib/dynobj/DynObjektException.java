/*
 * Stand-in für de.bsvrz.sys.funclib.dynobj.DynObjektException der Datenverteiler-Software.
 */
package de.bsvrz.sys.funclib.dynobj;

public class DynObjektException extends Exception {

	private static final long serialVersionUID = 1L;

	public DynObjektException(String meldung) {
		super(meldung);
	}
}
