/*
 * Report body: the point of interaction that reports, and its data sets.
 */
package stone.application.tms.subclass;

import java.util.List;

import stone.application.xml.classes.PoiIdentification;

public class StatusReportContent {
    public PoiIdentification POIIdentification;
    public List<DataSet> dataSet;
}
