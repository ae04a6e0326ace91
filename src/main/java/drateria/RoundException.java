/*
 * Unchecked exception built from a message alone, so throwing it needs no declaration.
 */
package drateria;

public class RoundException extends RuntimeException {

	private static final long serialVersionUID = -1172752945201281254L;

	public RoundException(String message) {
		super(message);
	}

}
