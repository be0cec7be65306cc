/*
 * Merchant in the environment: its generic identification (identification and short name) and an
 * address string, both public fields.
 */
package stone.application.xml.classes;

public class MerchantData {
    public GenericIdentification identification;
    public String address;

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }
}
