/*
 * Unchecked exception raised for invalid or missing CDR logging configuration.
 */
package common.cdr;

public class CdrConfigureException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public CdrConfigureException(String msg){
		super(msg);
	}

}
