/*
 * Instalment details for a transaction: the instalment type and the total number of payments.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.InstalmentTypeEnum;

public class RecurringTransactionData {
    private InstalmentTypeEnum instalmentType;
    /**
     * An Integer, not an int, so it stays null when no count was set.
     */
    private Integer totalNumberOfPayments;

    public InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    public void setTotalNumberOfPayments(Integer totalNumberOfPayments) {
        this.totalNumberOfPayments = totalNumberOfPayments;
    }
}
