/*
 * Declares the terminal-side card payment operations: mobile network setup, PIN encryption, EMV
 * tag lookup, loading AID and CAPK tables and terminal data, card detection and reading, running
 * and stopping the EMV process, and printing. EmvCallback, registered with setCallback, declares
 * the app-side steps such as application selection, amount, PIN entry, online processing and the
 * final result. readCardInfo and onMagReadCardInfo both use ReadCardInfoListener.
 */
package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.Aid;
import br.com.calnolio.payment.domain.datamodel.ApnInfo;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.Capk;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.exception.PalPedException;

import java.util.List;

public interface EmvApi {
    boolean hasPrinterSupport();

    /**
     * Same two signatures as NetworkApi, though EmvApi does not extend that interface.
     */
    boolean configureApn(ApnInfo apn);

    boolean enableMobileNetwork(boolean enable);

    /**
     * Fails with PalPedException, whose code is always -1, so failures differ only by category and
     * manufacturer code.
     */
    String[] getPinDukptEncryption(final String cardBin) throws PalPedException;

    String getTLVByEmvTag(String emvTag) throws PalException;

    void addAidList(List<Aid> aids);

    void addCapkList(List<Capk> capks);

    void setTerminalInfo(TerminalInfo terminalInfo);

    boolean isCardInserted();

    void detectCard(DetectCardListener listener);

    void readCardInfo(ReadCardInfoListener callback) throws PalException;

    void cancelCardRead();

    void process() throws PalException;

    void stopProcess();

    void finish();

    void setCallback(EmvCallback callback);

    void print(PrinterBuffer data, PrintCallback listener);

    boolean isPedCustomAsteriskSupported();

    void setPinDefaultLayoutUsage(boolean b);

    /**
     * An implementation passed to setCallback must also implement the four PIN-entry methods
     * inherited from EmvPinCallback.
     */
    interface EmvCallback extends EmvPinCallback {
        void cardInsertedOrSwiped(boolean hasPassword);

        boolean checkApplicationSelection(String appLabel, String appName);

        /**
         * appSel and onlineProc are the only callback methods declared to throw PalException.
         */
        int appSel(CandidateAppInfo[] appInfo) throws PalException;

        void showDefaultPinLayout(PinLayoutConfig pinLayoutConfig);

        int inputAmount();

        void insertCard();

        void insertPassword(boolean lastPIN, int remainingPinRetryCount);

        PaymentOnlineResult onlineProc(PinCryptInfo pinCryptInfo) throws PalException;

        void onMagFlow(String[] track);

        void onMagReadCardInfo(String[] track, ReadCardInfoListener callback);

        void onResult(Result result);
    }

    interface EmvPinCallback {
        void erasePinData();

        void showPinContainer();

        void removePinData();

        void incrementPinData();
    }
}
