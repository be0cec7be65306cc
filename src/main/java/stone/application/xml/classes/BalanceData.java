/*
 * Balance from a transaction response, with the amount kept as a string.
 */
package stone.application.xml.classes;

public class BalanceData {
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
