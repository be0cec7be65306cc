/*
 * Money and card details of a transaction: the currency as a number, the total amount as a string,
 * the account type, the iccRelatedData string and optional instalment data.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.AccountTypeEnum;

public class TransactionDetailsData {
    /**
     * An Integer, so it stays null when unset.
     */
    public Integer currency;
    /**
     * The amount is kept as text; nothing here parses it or checks its format.
     */
    public String totalAmount;
    private AccountTypeEnum accountType;
    private String iccRelatedData;
    private RecurringTransactionData recurringTransaction;

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setAccountType(AccountTypeEnum accountType) {
        this.accountType = accountType;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public RecurringTransactionData getRecurringTransaction() {
        return recurringTransaction;
    }

    public void setRecurringTransaction(RecurringTransactionData recurringTransaction) {
        this.recurringTransaction = recurringTransaction;
    }
}
