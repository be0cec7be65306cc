/*
 * Checked exception holding a message; every caller must catch or declare it.
 */
package stone.exception;

public class InvalidStoneCodeException extends Exception {
    public InvalidStoneCodeException(String message) {
        super(message);
    }
}
