package stone.application.tms.subclass;

/**
 * The merchant as the terminal-management server knows it.
 */
public class MerchantParameters {
    public String companyName;
    public String identificationCode;
    public String saleAffiliationKey;
    public MerchantAddress address;
}
