/*
 * One data set, in a DataSet element, with its identification and content; the fields are public
 * as well as reachable through getters.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import stone.application.xml.classes.DataSetIdentification;

@XStreamAlias("DataSet")
public class DataSet {
    public DataSetIdentification Identification;
    public Content content;

    public DataSetIdentification getIdentification() {
        return Identification;
    }

    public Content getContent() {
        return content;
    }
}
