/*
 * Holds one merchant's data (name, SAK, password, document number, stone code, address, phone and
 * table version) as a mutable bean with getters and setters. The constructor creates an empty
 * Address and UserPhone, so both are non-null until a setter replaces them. The table version
 * starts at "1414" and can be changed through its setter.
 */
package stone.user;

import stone.user.device.UserPhone;

public class UserModel {
    private String merchantName;
    private String merchantSak;

    private String merchantPassword;
    private String merchantDocumentNumber;
    private String stoneCode;
    private Address merchantAddress;
    private String tableVersion;

    /**
     * Package-private with no accessor; it stays 0 unless code in the same package assigns it.
     */
    int userCode = 0;

    public UserModel() {
        merchantAddress = new Address();
        merchantUserPhone = new UserPhone();
        // Every new model starts with this table version until setTableVersion is called.
        tableVersion = "1414";
    }

    /**
     * Declared after the constructor but has no initializer, so the constructor's assignment is
     * the value it keeps.
     */
    private UserPhone merchantUserPhone;

    public String getTableVersion() {
        return tableVersion;
    }

    public void setTableVersion(String tableVersion) {
        this.tableVersion = tableVersion;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantSak() {
        return merchantSak;
    }

    public void setMerchantSak(String merchantSak) {
        this.merchantSak = merchantSak;
    }

    public String getMerchantPassword() {
        return merchantPassword;
    }

    public void setMerchantPassword(String merchantPassword) {
        this.merchantPassword = merchantPassword;
    }

    public String getMerchantDocumentNumber() {
        return merchantDocumentNumber;
    }

    public void setMerchantDocumentNumber(String merchantDocumentNumber) {
        this.merchantDocumentNumber = merchantDocumentNumber;
    }

    /**
     * The getter is getUserPhone while the setter is setMerchantUserPhone; both use the
     * merchantUserPhone field.
     */
    public UserPhone getUserPhone() {
        return merchantUserPhone;
    }

    public void setMerchantUserPhone(UserPhone merchantUserPhone) {
        this.merchantUserPhone = merchantUserPhone;
    }

    public Address getMerchantAddress() {
        return merchantAddress;
    }

    /**
     * Accepts null, which replaces the Address the constructor created.
     */
    public void setMerchantAddress(Address merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getStoneCode() {
        return stoneCode;
    }

    public void setStoneCode(String stoneCode) {
        this.stoneCode = stoneCode;
    }

    @Override
    public String toString() {
        // Every field except userCode is printed, the password included, with string fields in
        // single quotes.
        return "UserModel{" +
                "merchantUserPhone=" + merchantUserPhone +
                ", merchantName='" + merchantName + '\'' +
                ", merchantSak='" + merchantSak + '\'' +
                ", merchantPassword='" + merchantPassword + '\'' +
                ", merchantDocumentNumber='" + merchantDocumentNumber + '\'' +
                ", stoneCode='" + stoneCode + '\'' +
                ", merchantAddress=" + merchantAddress +
                ", tableVersion='" + tableVersion + '\'' +
                '}';
    }
}
