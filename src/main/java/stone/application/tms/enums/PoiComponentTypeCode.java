/*
 * Kinds of point-of-interaction component, used as the Type of a PoiComponent;
 * PoiComponentTypeCodeConverter turns them into and from XML text.
 */
package stone.application.tms.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.tms.converter.PoiComponentTypeCodeConverter;

@XStreamConverter(PoiComponentTypeCodeConverter.class)
public enum PoiComponentTypeCode {
    AcquirerProtocolParameters,
    ApplicationParameters,
    TerminalParameters,
    SecurityParameters,
    Server,
    Terminal,
    Device,
    SecureModule,
    PaymentApplication,
    EMVKernel,
    EMVLevel1,
    Middleware,
    Driver,
    OperatingSystem,
    MerchantParameters
}
