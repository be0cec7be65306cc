/*
 * What a data set carries: the data set it requires, its point-of-interaction components and
 * merchant parameters, each in an element named after its field.
 */
package stone.application.tms.subclass;

import java.util.List;

public class Content {
    public DataSetRequired DataSetRequired;
    public List<PoiComponent> PoiComponent;
    private MerchantParameters merchantParameters;

    public MerchantParameters getMerchantParameters() {
        return merchantParameters;
    }

    public void setMerchantParameters(MerchantParameters merchantParameters) {
        this.merchantParameters = merchantParameters;
    }
}
