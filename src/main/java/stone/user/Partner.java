package stone.user;

/**
 * A merchant working in developer mode (sandbox), copied from its user model.
 */
public class Partner extends UserModel {

    public Partner(UserModel userModel) {
        setMerchantName(userModel.getMerchantName());
        setMerchantSak(userModel.getMerchantSak());
        setMerchantPassword(userModel.getMerchantPassword());
        setMerchantDocumentNumber(userModel.getMerchantDocumentNumber());
        setStoneCode(userModel.getStoneCode());
        setMerchantAddress(userModel.getMerchantAddress());
        setMerchantUserPhone(userModel.getUserPhone());
        setTableVersion(userModel.getTableVersion());
    }
}
