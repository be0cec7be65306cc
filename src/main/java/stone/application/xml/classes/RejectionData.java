/*
 * Public fields only, read and written directly.
 */
package stone.application.xml.classes;

public class RejectionData {
    public String additionalInformation;
}
