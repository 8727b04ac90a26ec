/*
 * Stand-in für de.bsvrz.sys.funclib.dynobj.DynamischeObjekte der Datenverteiler-Software:
 * legt dynamische Objekte über das DataModel an und trägt sie in Mengen ein.
 */
package de.bsvrz.sys.funclib.dynobj;

import de.bsvrz.dav.daf.main.ClientDavInterface;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.DynamicObject;
import de.bsvrz.dav.daf.main.config.DynamicObjectType;
import de.bsvrz.dav.daf.main.config.MutableSet;

public class DynamischeObjekte {

	private final DataModel m_dataModel;

	private DynamischeObjekte(DataModel dataModel) {
		m_dataModel = dataModel;
	}

	public static DynamischeObjekte getInstanz(ClientDavInterface verbindung) {
		return new DynamischeObjekte(verbindung.getDataModel());
	}

	public DynamicObject erzeugeObjekt(DynamicObjectType typ, String name, String pid) throws DynObjektException {
		if (typ == null) {
			throw new DynObjektException("Kein Typ für das Objekt " + pid);
		}
		if (m_dataModel.getObject(pid) != null) {
			throw new DynObjektException("Objekt mit der Pid " + pid + " existiert bereits");
		}
		return m_dataModel.createDynamicObject(typ, pid, name);
	}

	/** Ein Objekt, das schon Element der Menge ist, wird nicht noch einmal eingetragen */
	public void fuegeObjektInMengeEin(DynamicObject objekt, MutableSet menge) throws DynObjektException {
		if (objekt == null || menge == null) {
			throw new DynObjektException("Objekt " + objekt + " oder Menge " + menge + " fehlt");
		}
		if (!menge.getElements().contains(objekt)) {
			menge.add(objekt);
		}
	}
}
