package stone.environment;

import stone.environment.interfaces.EnvironmentServices;

/**
 * Gives the servers of one kind for an Environment.
 */
public abstract class AbstractFactory {
    public abstract EnvironmentServices getEnvironment(Environment environment);
}
