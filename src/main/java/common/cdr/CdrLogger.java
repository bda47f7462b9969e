/*
 * Sink for one CDR record, passed as an array of positional field values.
 */
package common.cdr;

public interface CdrLogger {
	
	public void log(Object[] params);
	
}
