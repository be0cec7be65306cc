/*
 * Context part of an authorisation request. It joins the payment context, which says how the card
 * data was read, and the sale context, which holds the sale identification.
 */
package stone.application.xml.classes;

public class ContextData {
    private PaymentContextData paymentContext;
    private SaleContextData saleContext;

    public PaymentContextData getPaymentContext() {
        return paymentContext;
    }

    public void setPaymentContext(PaymentContextData paymentContext) {
        this.paymentContext = paymentContext;
    }

    public SaleContextData getSaleContext() {
        return saleContext;
    }

    public void setSaleContext(SaleContextData saleContext) {
        this.saleContext = saleContext;
    }
}
