/*
 * Checked exception that carries a message; callers must catch or declare it.
 */
package stone.exception;

public class CommandResponseException extends Exception {
    public CommandResponseException(String message) {
        super(message);
    }
}
