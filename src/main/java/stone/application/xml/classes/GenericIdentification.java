/*
 * Identification plus short name, used for the merchant and the Poi. Identification is a public,
 * capitalised field that also has a setter.
 */
package stone.application.xml.classes;

public class GenericIdentification {
    public String Identification;
    private String shortName;

    public void setIdentification(String Identification) {
        this.Identification = Identification;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
