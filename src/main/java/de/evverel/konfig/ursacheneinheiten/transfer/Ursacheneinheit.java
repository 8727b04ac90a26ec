/*
 * Mutable holder for a type object, pid, name, path and list of file names, each set and read by
 * its own accessor. Nothing is validated, and every field stays null until its setter is called.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import de.bsvrz.dav.daf.main.config.SystemObject;

import java.util.Arrays;

public class Ursacheneinheit
{
	private SystemObject m_typ;
	private String m_pid;
	private String m_name;
	private String m_pfad;
	private String[] m_dateien;

	public SystemObject getTyp()
	{
		return m_typ;
	}

	public void setTyp( SystemObject typ )
	{
		this.m_typ = typ;
	}

	public String getPid()
	{
		return m_pid;
	}

	public void setPid( String pid )
	{
		this.m_pid = pid;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName( String name )
	{
		this.m_name = name;
	}

	public String getPfad()
	{
		return m_pfad;
	}

	public void setPfad( String pfad )
	{
		this.m_pfad = pfad;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it also change this object.
	 */
	public String[] getDateien()
	{
		return m_dateien;
	}

	public void setDateien( String[] dateien )
	{
		this.m_dateien = dateien;
	}

	/**
	 * Arrays.toString lists the file names one by one, or prints "null" if none were set.
	 */
	@Override
	public String toString()
	{
		return "Ursacheneinheit [m_typ="	+ m_typ + ", m_pid=" + m_pid	+ ", m_name="
			+ m_name	+ ", m_pfad=" + m_pfad + ", m_dateien=" + Arrays.toString(m_dateien) + "]";
	}
}
