/*
 * Content types for protected data, used by EncryptedPINBlockData and SecurityTrailer;
 * ContentTypeConverter handles their XML form.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.ContentTypeConverter;

@XStreamConverter(ContentTypeConverter.class)
public enum ContentTypeEnum {
    PlainData,
    SignedData,
    EnvelopedData,
    DigestedData,
    EncryptedData,
    AuthenticatedData
}
