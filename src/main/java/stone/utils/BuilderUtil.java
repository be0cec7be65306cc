package stone.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.library.R;

import stone.application.enums.CardholderVerificationMethod;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.cache.ApplicationCache;
import stone.database.transaction.TransactionObject;
import stone.user.Address;
import stone.user.UserModel;

/**
 * This class builds a receipt
 */
public class BuilderUtil {

    /**
     * Format the card number
     *
     * @param rawCard the card number
     * @return the formated card number
     */
    public static String formatCard(String rawCard) {
        // Keeps only the last four digits, e.g. "1234567890123456" gives "**** **** **** 3456".
        // Input shorter than four characters throws StringIndexOutOfBoundsException.
        return String.format("**** **** **** %s",
                rawCard.substring(rawCard.length()-4, rawCard.length()));
    }

    /**
     * Get the operation informations
     *
     * @param transactionObject the transaction object
     * @return the operation informations
     */
    public static String getBrandAndTransactionInfo(TransactionObject transactionObject) {
        // Any type other than DEBIT is labelled as credit.
        String transactionType = transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.DEBIT ? "DÉBITO" : "CRÉDITO";
        return String.format("%s - %s %s",
                transactionObject.getCardBrand().toString(),
                transactionType,
                getTypeOfInstallment(transactionObject.getInstalmentTransaction()));
    }

    /**
     *
     * Get the installment type
     *
     * @param instalmentTransaction the post type
     * @return  the installment type
     */
    @SuppressLint("DefaultLocale")
    private static String getTypeOfInstallment(InstalmentTransactionEnum instalmentTransaction) {
        // The text depends on the enum's declaration order. Ordinal 0 is cash; ordinals 1 to 11
        // give 2x to 12x without interest; ordinal 12 and above give ordinal minus 10, so 12
        // becomes "2x COM JUROS". Reordering the constants changes every label.
        if (instalmentTransaction.ordinal()== 0) {
            return "À VISTA";
        } else if (instalmentTransaction.ordinal() >= 1 && instalmentTransaction.ordinal() <= 11) {
            return String.format("%dx SEM JUROS", (instalmentTransaction.ordinal()+1));
        } else {
            return String.format("%dx COM JUROS", (instalmentTransaction.ordinal()-10));
        }
    }

    /**
     *
     * Get the transaction date
     *
     * @param transactionObject the transaction object
     * @return the transaction date
     */
    public static String formatDate(TransactionObject transactionObject) {
        // Expects year-month-day separated by dashes and prints day/month/year. Input with fewer
        // than three parts throws ArrayIndexOutOfBoundsException.
        String[] rawDate = transactionObject.getDate().split("-");
        return String.format("%s/%s/%s", rawDate[2], rawDate[1], rawDate[0]);
    }

    /**
     *
     * Get the transaction hour
     *
     * @param transactionObject the transaction object
     * @return the transaction hour
     */
    public static String formatHour(TransactionObject transactionObject) {
        // Keeps hours and minutes and drops any seconds. Needs at least one colon.
        String[] rawHour = transactionObject.getTime().split(":");
        return String.format("%s:%s", rawHour[0], rawHour[1]);
    }

    /**
     * Build the customers's receipt
     *
     * @param context the app context
     * @param transactionObject the transaction object
     * @param userModel the user model
     */
    public static String buildReceipt(Context context, TransactionObject transactionObject, UserModel userModel) {
        // Without the flag, the client receipt is built.
        return buildReceipt(context, transactionObject, userModel, false);
    }

    /**
     * Build the receipt to all parties involved in the transaction
     *
     * @param context the app context
     * @param transactionObject the transaction object
     * @param userModel the user model
     * @param merchantReceipt boolean that identifies if want a merchant receipt
     */
    public static String buildReceipt(Context context, TransactionObject transactionObject, UserModel userModel, boolean merchantReceipt) {
        String receipt = getFileString(context, merchantReceipt? R.raw.receipt_merchant_template : R.raw.receipt_client_template);

        Address address = userModel.getMerchantAddress();
        String merchantAddress = context.getString(R.string.merchant_address,
                address.getStreet(),
                address.getDoorNumber(),
                address.getCity(),
                address.getDistric());

        String receiptFooter = "";
        // Signature footer only when the CVM is Signature and the service code does not require a
        // PIN. A Fail result leaves the footer empty. Every other result gets the password footer.
        CardholderVerificationMethod cvm = checkCvmResults(transactionObject.getCvm());
        if (cvm == CardholderVerificationMethod.Signature && !needPassword(transactionObject.getServiceCode())) {
            receiptFooter = getFileString(context, R.raw.receipt_footer_signature);
        } else if (cvm != CardholderVerificationMethod.Fail) {
            receiptFooter = getFileString(context, R.raw.receipt_footer_password);
        }

        // String.replace substitutes every occurrence of each placeholder. A null value throws
        // NullPointerException. The amount must be whole cents as digits, or parseLong throws
        // NumberFormatException.
        return receipt.replace("{{TRANSAC_BRAND}}", transactionObject.getCardBrand().name())
                .replace("{{TRANSAC_TYPEINT}}", getTypeOfInstallment(transactionObject.getInstalmentTransaction()))
                .replace("{{TRANSAC_PAN}}", formatCard(transactionObject.getCardHolderNumber()))
                .replace("{{TRANSAC_TYPE}}", transactionObject.getTypeOfTransaction() == TypeOfTransactionEnum.CREDIT ? "CRÉDITO" : "DÉBITO")
                .replace("{{MRCHNT_NAME}}", userModel.getMerchantName())
                .replace("{{MRCHNT_ADDRESS}}", merchantAddress)
                .replace("{{MRCHNT_DOC}}", userModel.getMerchantDocumentNumber())
                .replace("{{TRANSAC_ITK}}", transactionObject.getInitiatorTransactionKey())
                .replace("{{TRANSAC_ATK}}", transactionObject.getTransactionReference())
                .replace("{{TRANSAC_AID}}", transactionObject.getAid())
                .replace("{{TRANSAC_ARQC}}", transactionObject.getArcq())
                .replace("{{TRANSAC_AUT}}", transactionObject.getAuthorizationCode())
                .replace("{{TRANSAC_CARDHOLDER}}", transactionObject.getCardHolderName().trim())
                .replace("{{TRANSAC_DATE}}", formatDate(transactionObject))
                .replace("{{TRANSAC_TIME}}", formatHour(transactionObject))
                .replace("{{RECEIPT_FOOTER}}", receiptFooter)
                .replace("{{TRANSAC_AMOUNT}}", StringUtils.parseCentsToCurrency(Long.parseLong(transactionObject.getAmount())));
    }



    /**
     * Get the file in string format
     *
     * @param context the app context
     * @param fileAsset the asset to be imported
     * @return the asset in String format
     */
    private static String getFileString(Context context, int fileAsset){
        ApplicationCache cacheUtil = new ApplicationCache(context);
        return cacheUtil.readRawTextFile(context.getResources().openRawResource(fileAsset));
    }

    /**
     * Get the need of password
     *
     * @param serviceCode the ServiceCode
     * @return the need of password
     */
    private static boolean needPassword(String serviceCode) {
        // A missing service code is treated as requiring a PIN.
        if (serviceCode == null)
            return true;

        // Only the third character decides. A code shorter than three characters throws.
        return (serviceCode.charAt(2) == '0' || serviceCode.charAt(2) == '3' || serviceCode.charAt(2) == '5'
                || serviceCode.charAt(2) == '6' || serviceCode.charAt(2) == '7');
    }

    /**
     * Check cvm results
     *
     * @param cvm the cardholder verification method
     * @return the cardholder verification method
     */
    private static CardholderVerificationMethod checkCvmResults(String cvm) {
        // The first two characters are read as hex, e.g. "41" gives 65. A shorter or non-hex value
        // throws.
        return CardholderVerificationMethod.getByCode(Integer.parseInt(cvm.substring(0, 2), 16));
    }
}
