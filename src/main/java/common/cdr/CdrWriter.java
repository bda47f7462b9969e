/*
 * Destination for CDR text: write a message, report its directory, close.
 */
package common.cdr;

public interface CdrWriter {
	
	public void write(String msg);
	
	public String getDir();
	
	public void close();

}
