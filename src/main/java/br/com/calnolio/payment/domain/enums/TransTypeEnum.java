/*
 * Three transaction types; their declaration order fixes the ordinals TransactionTypeInfo parcels.
 */
package br.com.calnolio.payment.domain.enums;

public enum TransTypeEnum {
    // @formatter:off
    CREDIT,
    DEBIT,
    VOUCHER
    // @formatter:on
}
