/*
 * Checked exception with a message; throwing methods must declare it in their signatures.
 */
package stone.exception;

public class PinpadWithoutKeyException extends Exception {
    public PinpadWithoutKeyException(String message) {
        super(message);
    }
}
