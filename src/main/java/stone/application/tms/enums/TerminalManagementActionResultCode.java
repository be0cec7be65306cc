/*
 * Results a terminal-management action can end with, Success among the error kinds;
 * TerminalManagementActionResultCodeConverter converts them to and from XML text.
 */
package stone.application.tms.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.tms.converter.TerminalManagementActionResultCodeConverter;

@XStreamConverter(TerminalManagementActionResultCodeConverter.class)
public enum TerminalManagementActionResultCode {
    AccessDenied,
    ConnectionError,
    FormatError,
    InvalidContent,
    LengthError,
    MemoryOverflow,
    MissingFile,
    NotSupported,
    SignatureError,
    Success,
    SyntaxError,
    TimeOut,
    UnknownData,
    UnknowKeyReference
}
