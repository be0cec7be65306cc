/*
 * Configures the mobile data APN and toggles mobile networking, each returning a boolean.
 */
package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.ApnInfo;

public interface NetworkApi {
    boolean configureApn(ApnInfo apn);

    boolean enableMobileNetwork(boolean enable);
}
