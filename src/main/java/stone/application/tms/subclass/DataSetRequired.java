/*
 * Names a required data set by its identification.
 */
package stone.application.tms.subclass;

import stone.application.xml.classes.DataSetIdentification;

public class DataSetRequired {
    public DataSetIdentification Identification;
}
