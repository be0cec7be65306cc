/*
 * Lazily builds one shared PaymentFlowWrapper and initialises it once, so callers can use the
 * brand lookups inherited from PaymentFlowAdapter. The payment, card-reading, table-loading and
 * printing overrides have empty bodies, and hasPrinterSupport reports false. getCardBrand and
 * getCardBrandByPan hand their arguments straight to the inherited lookups and return the
 * resulting BrandData.
 */
package stone.utils.pal;

import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.DetectCardListener;
import br.com.calnolio.payment.domain.interfaces.PrintCallback;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;

// Card flow operations are no-ops; this wrapper only exposes the adapter's brand lookups.
public class PaymentFlowWrapper extends PaymentFlowAdapter {

	/**
	 * Stays null until the first getInstance call, then holds the shared instance.
	 */
	private static PaymentFlowWrapper instance = null;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private PaymentFlowWrapper() {

	}

	/**
	 * The first call creates and initialises the instance; every later call returns that same
	 * object.
	 */
	public static PaymentFlowWrapper getInstance() {
		if (instance == null) {
			instance = new PaymentFlowWrapper();
			// init runs once, with a null argument, before the instance is first returned.
			instance.init(null);
		}
		return instance;
	}

	@Override
	public void pay(int transValue, TransTypeEnum type) throws PalException {

	}

	@Override
	public void payWithTracks(int transValue, TransTypeEnum type, String[] insertedTracks) throws PalException {

	}

	@Override
	public void cancelCardRead() {

	}

	@Override
	public void loadTables(KeyTableInfo keyTableInfo) {

	}

	@Override
	public boolean hasPrinterSupport() {
		// Callers that check this before calling print learn that printing is not offered here.
		return false;
	}

	@Override
	public void print(PrinterBuffer printData, PrintCallback printCallback) {

	}

	@Override
	public void readCardInfo(ReadCardInfoListener readCardInfoListener) throws PalException {

	}

	@Override
	public void detectCard(DetectCardListener detectCardListener) throws PalException {

	}

	@Override
	public void handleRemoveCard(RemoveCardListener removeCardListener) throws PalException {

	}

	@Override
	public void stopPayment() {

	}

	@Override
	public void removeCallbacks() {

	}

	/**
	 * Brand lookup using both aid and pan, delegated to the inherited getBrand.
	 */
	public BrandData getCardBrand(String aid, String pan) {
		return getBrand(aid, pan);
	}

	/**
	 * PAN-only lookup that calls the adapter's getBrandDataByPan directly.
	 */
	public BrandData getCardBrandByPan(String pan) {
		return super.getBrandDataByPan(pan);
	}

}
