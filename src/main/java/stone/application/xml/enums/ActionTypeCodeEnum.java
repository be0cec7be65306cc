/*
 * Kinds of action a response may request, from displaying or printing a message to PIN retries or
 * card capture. XStream converts them with ActionTypeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.ActionTypeConverter;

@XStreamConverter(ActionTypeConverter.class)
public enum ActionTypeCodeEnum {
    Busy,
    CaptureCard,
    DisplayMessage,
    ForbidOverride,
    IdentificationRequired,
    PINLastTry,
    PINRetry,
    PrintMessage,
    Referral,
    RequestData
}
