/*
 * Checked exception with no message or cause, so its type alone names the failure.
 */
package stone.exception;

public class ConnectionNotFoundException extends Exception {
    public ConnectionNotFoundException() {
        super();
    }
}
