/*
 * Stand-in für de.bsvrz.sys.funclib.commandLineArgs.ArgumentList der Datenverteiler-Software:
 * Aufrufargumente der Form -Name=Wert, die beim Abholen aus der Liste entnommen werden.
 */
package de.bsvrz.sys.funclib.commandLineArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ArgumentList {

	private final List<String> m_argumente;

	public ArgumentList(String[] argumente) {
		m_argumente = new ArrayList<String>(Arrays.asList(argumente));
	}

	/**
	 * Holt ein Argument ab und entnimmt es der Liste.
	 *
	 * @param nameUndVorgabe "-Name=Vorgabe"; die Vorgabe gilt, wenn das Argument fehlt
	 */
	public Argument fetchArgument(String nameUndVorgabe) {
		String name = nameUndVorgabe.substring(0, nameUndVorgabe.indexOf('=') + 1);
		for (Iterator<String> iterator = m_argumente.iterator(); iterator.hasNext();) {
			String argument = iterator.next();
			if (argument.startsWith(name)) {
				iterator.remove();
				return new Argument(argument.substring(name.length()));
			}
		}
		return new Argument(nameUndVorgabe.substring(name.length()));
	}

	/** Argumente, die noch niemand abgeholt hat */
	public List<String> getUnbenutzteArgumente() {
		return m_argumente;
	}

	@Override
	public String toString() {
		return m_argumente.toString();
	}

	public static class Argument {

		private final String m_wert;

		Argument(String wert) {
			m_wert = wert;
		}

		public String asString() {
			return m_wert;
		}

		public boolean booleanValue() {
			return Boolean.parseBoolean(m_wert);
		}
	}
}
