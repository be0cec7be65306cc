/*
 * Merchant address as text fields, each element named after its field.
 */
package stone.application.tms.subclass;

public class MerchantAddress {
    public String Street;
    public String DoorNumber;
    public String Neighborhood;
    public String District;
    public String City;
}
