/*
 * Writes a plain-text log to a new file whose name gets a timestamp suffix, so each run gets its
 * own file. The constructor opens one writer that every write method shares, and each line it
 * writes ends with CR and LF. Callers build the object, write entries at up to three indent depths
 * or as free lines, and then call close so the buffered output reaches the file.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

public class ProtokollWriter
{
	protected String _dateiname;
	protected OutputStreamWriter _osw;
	
	public ProtokollWriter( final String base_filename )
	{
	    Date now = new Date();
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(now);
	    // Fields are day, month, four-digit year, then hour, minute and second, each zero-padded.
	    // Calendar.MONTH counts from 0, so index 2 is written as 03.
	    String dateTime = String.format("%02d%02d%04d_%02d%02d%02d", cal.get(Calendar.DAY_OF_MONTH), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND) );
	    _dateiname = base_filename + "_" + dateTime + ".log";
		
		FileOutputStream fos = null;
		try { fos = new FileOutputStream( _dateiname ); } catch (FileNotFoundException e) { e.printStackTrace(); }
		_osw = new OutputStreamWriter( fos );
	}
	
	/**
	 * Closing flushes the writer's buffer; entries still in the buffer can be lost if close is
	 * never called.
	 */
	public void close()
	{
		try { _osw.close(); } catch (IOException e) { e.printStackTrace(); }
	}

	/**
	 * Writes the entry line, then tab1 as a sub-line prefixed with "- ". Either line is skipped
	 * when its text is empty. A null argument throws NullPointerException, which is not caught
	 * here.
	 */
	public void eintragen( final String eintrag, final String tab1 )
	{
		try 
		{
	    	if( eintrag.length() > 0 )	// dummy-Zeilen mit Länge 0 werden nicht aufgenommen
	    	{
	    		_osw.write(eintrag);
	    		_osw.write(13); _osw.write(10);  // CR und LF schreiben
	    	}

	    	if( tab1.length() > 0 )	// dummy-Zeilen mit Länge 0 werden nicht aufgenommen
	    	{
	    		_osw.write("- "+tab1);
	    		_osw.write(13); _osw.write(10);  // CR und LF schreiben
	    	}
		} 
	    catch (IOException e) { e.printStackTrace(); }
	}
	
	public void eintragen_tiefe_2( final String tab2 )
	{
		try 
		{
	    	if( tab2.length() > 0 )	// dummy-Zeilen mit Länge 0 werden nicht aufgenommen
	    	{
	    		_osw.write("- "+tab2);
	    		_osw.write(13); _osw.write(10);  // CR und LF schreiben
	    	}
		} 
	    catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Third-level lines are indented two spaces and marked with "+", unlike the "- " prefix of the
	 * upper levels.
	 */
	public void eintragen_tiefe_3( final String tab3 )
	{
		try 
		{
	    	if( tab3.length() > 0 )	// dummy-Zeilen mit Länge 0 werden nicht aufgenommen
	    	{
	    		_osw.write("  + "+tab3);
	    		_osw.write(13); _osw.write(10);  // CR und LF schreiben
	    	}
		} 
	    catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Unlike the other write methods, this one has no length check, so an empty string still
	 * yields a blank line.
	 */
	public void zeile_schreiben( final String informative_Zeile )
	{
		try 
		{
    		_osw.write(informative_Zeile);
    		_osw.write(13); _osw.write(10);  // CR und LF schreiben
		} 
	    catch (IOException e) { e.printStackTrace(); }
	}
}
