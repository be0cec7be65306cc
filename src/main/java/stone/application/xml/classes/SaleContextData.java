/*
 * Sale context, holding only the sale identification string.
 */
package stone.application.xml.classes;

public class SaleContextData {
    private String saleIdentification;

    public void setSaleIdentification(String saleIdentification) {
        this.saleIdentification = saleIdentification;
    }
}
