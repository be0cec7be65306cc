/*
 * Checked exception built with no message or cause; only its type tells the failure.
 */
package stone.exception;

public class IncompatibleDeviceException extends Exception {
    public IncompatibleDeviceException() {
        super();
    }
}
