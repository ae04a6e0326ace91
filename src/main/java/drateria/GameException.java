/*
 * Unchecked exception holding only a message string; methods throwing it need no throws clause.
 */
package drateria;

public class GameException extends RuntimeException{

	private static final long serialVersionUID = 1746442749923884165L;

	public GameException(String message) {
		super(message);
	}

}
