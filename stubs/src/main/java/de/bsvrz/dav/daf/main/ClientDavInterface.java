/*
 * Stand-in für de.bsvrz.dav.daf.main.ClientDavInterface der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.DataModel;

/**
 * Only these two methods exist here; the real interface also declares subscriptions for sending
 * and receiving.
 */
public interface ClientDavInterface {

	DataModel getDataModel();

	Data createData(AttributeGroup atg);
}
