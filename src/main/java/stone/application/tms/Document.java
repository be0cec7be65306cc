/*
 * Root Document element of terminal-management XML, with two sections: the status report the
 * terminal sends and the configuration update the server answers with. The fields carry no
 * aliases, so XStream names their elements after the field names. A section missing from the XML
 * stays null.
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import stone.application.tms.subclass.AcceptorConfigurationUpdateData;
import stone.application.tms.subclass.StatusReportData;

/**
 * Terminal-management message: the status report the terminal sends, or the acceptor
 * configuration update the server answers.
 */
@XStreamAlias("Document")
public class Document {
    /**
     * Null in a document that carries only the server's update.
     */
    private StatusReportData statusReportData;
    private AcceptorConfigurationUpdateData acceptorConfigurationUpdateData;

    public StatusReportData getStatusReportData() {
        return statusReportData;
    }

    public void setStatusReportData(StatusReportData statusReportData) {
        this.statusReportData = statusReportData;
    }

    public AcceptorConfigurationUpdateData getAcceptorConfigurationUpdateData() {
        return acceptorConfigurationUpdateData;
    }

    public void setAcceptorConfigurationUpdateData(AcceptorConfigurationUpdateData acceptorConfigurationUpdateData) {
        this.acceptorConfigurationUpdateData = acceptorConfigurationUpdateData;
    }
}
