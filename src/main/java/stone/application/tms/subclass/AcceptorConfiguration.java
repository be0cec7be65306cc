/*
 * The data sets an acceptor configuration update carries; the list is null when the XML has none.
 */
package stone.application.tms.subclass;

import java.util.List;

public class AcceptorConfiguration {
    private List<DataSet> dataSet;

    public List<DataSet> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<DataSet> dataSet) {
        this.dataSet = dataSet;
    }
}
