package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.ClientDavConnection;
import de.bsvrz.dav.daf.main.ClientSenderInterface;
import de.bsvrz.dav.daf.main.Data;
import de.bsvrz.dav.daf.main.DataDescription;
import de.bsvrz.dav.daf.main.ResultData;
import de.bsvrz.dav.daf.main.SenderRole;
import de.bsvrz.dav.daf.main.config.SystemObject;

/**
 * Sendet einen Parametersatz: Anmelden als Sender, Warten auf die Sendesteuerung, Senden und
 * Abmelden.
 */
public class SimpleSenderParameter implements ClientSenderInterface
{
	/**
	 * Zustand der Sendesteuerung; -1, solange keine erhalten wurde
	 */
	private byte m_sendesteuerung = -1;

	/**
	 * The connection calls this, possibly on another thread; notifyAll wakes the caller waiting in
	 * sendWait.
	 */
	public synchronized void dataRequest(SystemObject object, DataDescription dataDescription, byte state)
	{
		m_sendesteuerung = state;
		notifyAll();
	}

	/**
	 * Sendet die Daten, sobald die Sendesteuerung es erlaubt.
	 * 
	 * @param connection Verbindung zum Datenverteiler
	 * @param objekt Objekt, fuer das gesendet wird
	 * @param datenBeschreibung Attributgruppe, Aspekt und Simulationsvariante
	 * @param daten zu sendende Daten
	 * @param timeout Wartezeit auf die Sendesteuerung in ms
	 * @return true, wenn die Daten gesendet wurden
	 * @throws SenderException wenn die Sendesteuerung das Senden nicht erlaubt
	 */
	public static boolean sendWait(ClientDavConnection connection, SystemObject objekt,
		DataDescription datenBeschreibung, Data daten, int timeout) throws SenderException
	{
		SimpleSenderParameter sender = new SimpleSenderParameter();
		// The subscription comes before the wait, and the field is checked before each wait. An
		// answer given at once inside subscribeSender is therefore not lost.
		connection.subscribeSender(sender, objekt, datenBeschreibung, SenderRole.sender());
		try
		{
			synchronized(sender)
			{
				// The deadline is fixed once, so spurious wakeups do not extend the wait. The rest
				// > 0 check keeps wait(0), which would wait forever, from being called. A timeout
				// of 0 or less means no wait at all.
				long ende = System.currentTimeMillis() + timeout;
				long rest;
				while(sender.m_sendesteuerung == -1 && (rest = ende - System.currentTimeMillis()) > 0)
					sender.wait(rest);
			}
			// A timeout leaves the value at -1, so it also ends up here as an exception.
			if(sender.m_sendesteuerung != START_SENDING)
				throw new SenderException("Keine Sendesteuerung (" + sender.m_sendesteuerung + ") für "
					+ objekt + " " + datenBeschreibung, LoggerException.ERROR);

			connection.sendData(new ResultData(objekt, datenBeschreibung, System.currentTimeMillis(),
				daten));
			return true;
		}
		catch(InterruptedException e)
		{
			// This restores the interrupt flag for the caller; nothing has been sent.
			Thread.currentThread().interrupt();
			return false;
		}
		finally
		{
			// This runs on every path, including the SenderException, so no subscription is left
			// behind.
			connection.unsubscribeSender(sender, objekt, datenBeschreibung);
		}
	}
}
