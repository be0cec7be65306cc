/*
 * Response part of a transaction: the authorisation result, a list of actions such as messages to
 * present, and the balance. Authorisation responses and cancellation advice responses both use it.
 */
package stone.application.xml.classes;

import java.util.List;

public class TransactionResponseData {
    private AuthorisationResultData authorisationResult;
    /**
     * This list has no default value, unlike PlainCardData's track list, so it is null until it is
     * set.
     */
    private List<Action> action;
    private BalanceData balance;

    public AuthorisationResultData getAuthorisationResult() {
        return authorisationResult;
    }

    public void setAuthorisationResult(AuthorisationResultData authorisationResult) {
        this.authorisationResult = authorisationResult;
    }

    public List<Action> getAction() {
        return action;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }

    public BalanceData getBalance() {
        return balance;
    }

    public void setBalance(BalanceData balance) {
        this.balance = balance;
    }
}
