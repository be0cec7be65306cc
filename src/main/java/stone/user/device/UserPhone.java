/*
 * Holds three strings that describe a phone; they are filled through setters and printed together
 * by toString.
 */
package stone.user.device;

/**
 * The phone a merchant activated the application on.
 */
public class UserPhone {
    private String merchantAndroidVersion;
    private String merchantPhoneFactory;
    private String merchantPhoneModel;

    public String getMerchantAndroidVersion() {
        return merchantAndroidVersion;
    }

    public void setMerchantAndroidVersion(String merchantAndroidVersion) {
        this.merchantAndroidVersion = merchantAndroidVersion;
    }

    /**
     * There is a setter but no getter for this value, so within this class it is read back only by
     * toString.
     */
    public void setMerchantPhoneFactory(String merchantPhoneFactory) {
        this.merchantPhoneFactory = merchantPhoneFactory;
    }

    public String getMerchantPhoneModel() {
        return merchantPhoneModel;
    }

    public void setMerchantPhoneModel(String merchantPhoneModel) {
        this.merchantPhoneModel = merchantPhoneModel;
    }

    @Override
    public String toString() {
        // Each value sits inside single quotes, and a null field prints as 'null'.
        return "UserPhone{" +
                "merchantAndroidVersion='" + merchantAndroidVersion + '\'' +
                ", merchantPhoneFactory='" + merchantPhoneFactory + '\'' +
                ", merchantPhoneModel='" + merchantPhoneModel + '\'' +
                '}';
    }
}
