/*
 * Holds the merchant, terminal, currency and capability settings for a payment terminal as a
 * mutable value object; Lombok generates the builder, getters, setters, equality and string form,
 * so every field is compared and printed.
 */
package br.com.calnolio.payment.domain.datamodel;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@EqualsAndHashCode
@Setter
@ToString
@Getter
public class TerminalInfo {
	private String merchantName;
	private String merchantId;
	private String merchantCategoryCode;
	private String terminalId;
	private String terminalType;
	private String transType;
	private String transCurrCode;
	private String transCurrExp;
	private String referCurrExp;
	private String referCurrCon;
	private String referCurrCode;
	private String countryCode;
	private String getDataPin;
	private String capabilities;
	private String exCapabilities;
	private String isForceOnline;
	private String supportPSESelection;
	/**
	 * Only non-String field; Lombok names its accessors isMagStripeFallbackEnabled() and
	 * setMagStripeFallbackEnabled(), dropping the repeated "is" prefix.
	 */
	private boolean isMagStripeFallbackEnabled;
}
