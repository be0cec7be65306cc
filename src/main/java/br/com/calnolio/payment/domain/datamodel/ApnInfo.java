/*
 * Lombok generates accessors, equals, hashCode, toString, a builder and a four-argument
 * constructor for these strings.
 */
package br.com.calnolio.payment.domain.datamodel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public class ApnInfo {
    private String carrierName;
    private String apn;
    private String user;
    private String password;
}
