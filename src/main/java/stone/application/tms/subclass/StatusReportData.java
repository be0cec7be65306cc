/*
 * Status report section of a Document: header, report body and security trailer.
 */
package stone.application.tms.subclass;

import stone.application.xml.classes.Header;
import stone.application.xml.classes.SecurityTrailer;

public class StatusReportData {
    public Header header;
    public StatusReportContent statusReport;
    public SecurityTrailer securityTrailer;
}
