/*
 * Holds five address strings, set and read through plain accessors, with toString giving one
 * readable line of all of them.
 */
package stone.user;

/**
 * The merchant's address as the terminal-management server sent it.
 */
public class Address {
    private String street;
    private String doorNumber;
    private String city;
    private String distric;
    private String neighborhood;

    public String getStreet() {
        return street;
    }

    /**
     * The setters store whatever they get, null or empty included, with no checks or trimming.
     */
    public void setStreet(String street) {
        this.street = street;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistric() {
        return distric;
    }

    public void setDistric(String distric) {
        this.distric = distric;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', so an unset
        // value and the literal text null look alike in the output.
        return "Address{" +
                "street='" + street + '\'' +
                ", doorNumber='" + doorNumber + '\'' +
                ", city='" + city + '\'' +
                ", distric='" + distric + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                '}';
    }
}
