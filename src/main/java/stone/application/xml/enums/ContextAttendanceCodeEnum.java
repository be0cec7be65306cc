/*
 * Whether the sale context is attended, semi-attended or unattended; converted by
 * ContextAttendanceCodeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.ContextAttendanceCodeConverter;

@XStreamConverter(ContextAttendanceCodeConverter.class)
public enum ContextAttendanceCodeEnum {
    Attended,
    SemiAttended,
    Unattended
}
