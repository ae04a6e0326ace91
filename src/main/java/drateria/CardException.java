/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package drateria;

public class CardException extends RuntimeException {

	private static final long serialVersionUID = -4429018791360511998L;
	
	public CardException(String message) {
		super(message);
	}

}
