/*
 * Security trailer, giving only the content type as a ContentTypeEnum.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.ContentTypeEnum;

public class SecurityTrailer {
    public ContentTypeEnum contentType;
}
