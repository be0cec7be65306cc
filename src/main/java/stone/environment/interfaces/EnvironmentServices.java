package stone.environment.interfaces;

/**
 * Common type of the server environments (authorizer and terminal management).
 */
public interface EnvironmentServices {
}
