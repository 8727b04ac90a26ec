/*
 * Stand-in für de.bsvrz.dav.daf.main.config.SystemObject der Datenverteiler-Software.
 */
package de.bsvrz.dav.daf.main.config;

public class SystemObject {

	private final SystemObjectType m_typ;
	private final String m_pid;
	private final String m_name;

	SystemObject(SystemObjectType typ, String pid, String name) {
		m_typ = typ;
		m_pid = pid;
		m_name = name;
	}

	public SystemObjectType getType() {
		return m_typ;
	}

	public String getPid() {
		return m_pid;
	}

	public String getName() {
		return m_name;
	}

	@Override
	public String toString() {
		return m_name + " (" + m_pid + ")";
	}
}
