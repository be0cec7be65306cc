/*
 * Poi part of the environment: a generic identification and a system name, both set only through
 * setters.
 */
package stone.application.xml.classes;

public class PoiData {
    private GenericIdentification identification;
    private String systemName;

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
