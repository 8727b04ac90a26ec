/*
 * Exception with a message and a numeric error code, both handed to LoggerException.
 */
package de.evverel.konfig.ursacheneinheiten.transfer;

public class SenderException extends LoggerException {
  private static final long serialVersionUID = -5307407229319345647L;
  
  public SenderException(String msg, int fehlercode)
  {
    super(msg, fehlercode);
  }
}
