package stone.providers.validations;

import stone.application.enums.ErrorsEnum;

/**
 * A check run before a task; error() is the error recorded when it fails.
 */
public interface Validation {
    boolean isValid();

    ErrorsEnum error();
}
