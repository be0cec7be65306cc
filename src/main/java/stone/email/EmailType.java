package stone.email;

/**
 * Template of an e-mail; its lower-case name is the template sent.
 */
public enum EmailType {
    RECEIPT
}
