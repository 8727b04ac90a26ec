/*
 * Stand-in für de.bsvrz.dav.daf.main.ClientDavConnection der Datenverteiler-Software:
 * statt mit einem Datenverteiler verbunden zu sein, lädt sie die Konfiguration aus einer
 * Datei (siehe DataModel) und spielt selbst den Parameterdienst.
 */
package de.bsvrz.dav.daf.main;

import de.bsvrz.dav.daf.main.config.Aspect;
import de.bsvrz.dav.daf.main.config.AttributeGroup;
import de.bsvrz.dav.daf.main.config.AttributeGroupUsage;
import de.bsvrz.dav.daf.main.config.DataModel;
import de.bsvrz.dav.daf.main.config.SystemObject;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ClientDavConnection implements ClientDavInterface {

	private final DataModel m_dataModel;
	private final Set<String> m_empfaenger = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> m_sender = Collections.synchronizedSet(new HashSet<String>());

	public ClientDavConnection(String konfigurationsdatei) throws IOException {
		m_dataModel = new DataModel(Paths.get(konfigurationsdatei));
	}

	public DataModel getDataModel() {
		return m_dataModel;
	}

	public Data createData(AttributeGroup atg) {
		return new Data(atg);
	}

	/**
	 * Parameterdienst: liefert auf asp.parameterSoll einmal den gespeicherten Wert, auf einem
	 * eigenen Thread wie der Datenverteiler.
	 */
	public void subscribeReceiver(final ClientReceiverInterface empfaenger, SystemObject objekt,
			DataDescription beschreibung, ReceiveOptions optionen, ReceiverRole rolle) {
		boolean parameter = isParameter(objekt, beschreibung, "asp.parameterSoll");
		Data daten = parameter ? m_dataModel.getParameter(objekt, beschreibung.getAttributeGroup(),
				beschreibung.getSimulationVariant()) : null;
		final ResultData[] ergebnis = { new ResultData(objekt, beschreibung, daten, !parameter) };
		final String anmeldung = anmeldung(objekt, beschreibung);
		m_empfaenger.add(anmeldung);
		new Thread(() -> {
			if (m_empfaenger.contains(anmeldung)) {
				empfaenger.update(ergebnis);
			}
		}).start();
	}

	public void unsubscribeReceiver(ClientReceiverInterface empfaenger, SystemObject objekt,
			DataDescription beschreibung) {
		m_empfaenger.remove(anmeldung(objekt, beschreibung));
	}

	/**
	 * Parameterdienst: nimmt Vorgaben auf asp.parameterVorgabe an (Sendesteuerung auf einem
	 * eigenen Thread) und verweigert alle anderen sofort.
	 */
	public void subscribeSender(final ClientSenderInterface sender, final SystemObject objekt,
			final DataDescription beschreibung, SenderRole rolle) {
		if (!isParameter(objekt, beschreibung, "asp.parameterVorgabe")) {
			sender.dataRequest(objekt, beschreibung, ClientSenderInterface.STOP_SENDING_NO_RIGHTS);
			return;
		}
		m_sender.add(anmeldung(objekt, beschreibung));
		new Thread(() -> sender.dataRequest(objekt, beschreibung, ClientSenderInterface.START_SENDING)).start();
	}

	/** Die Vorgabe wird zum neuen Wert auf asp.parameterSoll */
	public void sendData(ResultData datensatz) {
		DataDescription beschreibung = datensatz.getDataDescription();
		if (!m_sender.contains(anmeldung(datensatz.getObject(), beschreibung))) {
			throw new IllegalStateException("Nicht als Sender angemeldet: " + datensatz.getObject() + ", " + beschreibung);
		}
		m_dataModel.setParameter(datensatz.getObject(), beschreibung.getAttributeGroup(),
				beschreibung.getSimulationVariant(), datensatz.getData());
	}

	public void unsubscribeSender(ClientSenderInterface sender, SystemObject objekt, DataDescription beschreibung) {
		m_sender.remove(anmeldung(objekt, beschreibung));
	}

	private static String anmeldung(SystemObject objekt, DataDescription beschreibung) {
		return objekt.getPid() + "|" + beschreibung;
	}

	/** Der Typ des Objekts hat die Attributgruppe, und diese hat eine Verwendung mit dem Aspekt */
	private static boolean isParameter(SystemObject objekt, DataDescription beschreibung, String aspektPid) {
		Aspect aspekt = beschreibung.getAspect();
		AttributeGroup atg = beschreibung.getAttributeGroup();
		if (aspekt == null || !aspekt.getPid().equals(aspektPid)
				|| !objekt.getType().getAttributeGroups().contains(atg)) {
			return false;
		}
		for (AttributeGroupUsage verwendung : atg.getAttributeGroupUsages()) {
			if (verwendung.getAspect() == aspekt) {
				return true;
			}
		}
		return false;
	}
}
