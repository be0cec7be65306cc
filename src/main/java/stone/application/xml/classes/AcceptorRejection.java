/*
 * Rejection part of a completion advice response, holding the rejection details.
 */
package stone.application.xml.classes;

public class AcceptorRejection {
    public RejectionData rejection;
}
