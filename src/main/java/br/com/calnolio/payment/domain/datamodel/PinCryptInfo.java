/*
 * Holds the capture mode, the online-PIN flag, the ksn and the encrypted PIN for one PIN entry.
 * Its constructor is package-private, so other packages create it through the Lombok builder.
 */
package br.com.calnolio.payment.domain.datamodel;

import java.beans.ConstructorProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({"captureMode", "isPinOnline", "ksn", "encryptedPin"})))
@Builder
public class PinCryptInfo {
    private CardInfo.CaptureModeEnum captureMode;
    private boolean isPinOnline;
    private String ksn;
    private String encryptedPin;
}
