/*
 * Maps transaction kinds to fixed integer codes and back: getByValue scans every constant in order
 * and returns null for a code no constant carries, so 99 gives UNKNOWN but 5 gives null.
 */
package stone.application.xml.enums;

public enum TransactionTypeEnum {
    CREDIT_ONLY(1),
    DEBIT_ONLY(2),
    CREDIT(3),
    DEBIT(4),
    UNKNOWN(99);

    final public int valueTT;

    private TransactionTypeEnum(int valueOption) {
        valueTT = valueOption;
    }

    public int getValue() {
        return valueTT;
    }

    public static TransactionTypeEnum getByValue(int value) {
        for (TransactionTypeEnum tte : TransactionTypeEnum.values()) {
            if (tte.getValue() == value) return tte;
        }
        return null;
    }
}
