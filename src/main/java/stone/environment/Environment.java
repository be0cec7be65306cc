/*
 * Names the backend tiers that AuthorizeFactory and TmsFactory map to URL classes.
 */
package stone.environment;

public enum Environment {
    PRODUCTION,
    INTERNAL_HOMOLOG,
    SANDBOX,
    STAGING,
    INTERNAL_CERTIFICATION
}
