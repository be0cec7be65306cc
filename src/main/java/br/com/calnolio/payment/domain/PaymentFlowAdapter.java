/*
 * Base class for card payment drivers: subclasses supply the device operations, and the shared
 * code maps cards to brands using a brand configuration. init parses an XML resource into
 * brandInfo, and finish clears it. Candidate EMV applications are matched to configured
 * transaction types by AID to choose an index or rewrite labels. Brands are resolved from the card
 * AID, from the first nine PAN digits checked against BIN ranges, or from both. While brandInfo is
 * null, every lookup skips matching, so init must run before them. Magnetic track data is turned
 * into card info or an error result for a listener.
 */
package br.com.calnolio.payment.domain;

import br.com.calnolio.payment.domain.datamodel.ApnInfo;
import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.KeyTableInfo;
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.factory.Parser;
import br.com.calnolio.payment.domain.factory.ParserFactory;
import br.com.calnolio.payment.domain.factory.logger.LoggerFactory;
import br.com.calnolio.payment.domain.interfaces.DetectCardListener;
import br.com.calnolio.payment.domain.interfaces.EmvApi;
import br.com.calnolio.payment.domain.interfaces.InternalFlow;
import br.com.calnolio.payment.domain.interfaces.PrintCallback;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener;
import br.com.calnolio.payment.domain.mapping.BrandInfo;
import br.com.calnolio.payment.domain.utils.Utils;

import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * This class is use to build a DRIVER that wants to offer
 * a CARD TRANSACTIONS service.
 * </p>
 */
public abstract class PaymentFlowAdapter {

    /**
     * Together with BIN_END_POS this selects pan.substring(0, 9), the nine-digit BIN, so a PAN
     * shorter than nine characters throws StringIndexOutOfBoundsException. For example,
     * "4111111111111111" gives 411111111, and any nine-digit value fits in an int.
     */
    private static final int BIN_INIT_POS = 0;
    private static final int BIN_END_POS = 9;
    /**
     * Set by setPaymentFlowListener and cleared by finish; nothing in this class calls it, so it
     * is for subclasses to use.
     */
    protected InternalFlow.InternalPaymentFlowListener paymentListener;
    /**
     * Brand configuration parsed in init and set to null by finish; every lookup below checks it
     * before matching.
     */
    protected BrandInfo brandInfo;

    /**
     * Device-specific operations each driver must supply; none of the shared code in this class
     * calls them.
     */
    public abstract void cancelCardRead();

    public abstract void detectCard(DetectCardListener detectCardListener) throws PalException;

    public abstract void handleRemoveCard(RemoveCardListener removeCardListener)throws PalException;

    public abstract boolean hasPrinterSupport();

    public abstract void loadTables(KeyTableInfo keyTableInfo);

    public abstract void pay(int amount, TransTypeEnum transTypeEnum) throws PalException;

    public abstract void payWithTracks(int amount, TransTypeEnum transTypeEnum, String[] tracks) throws PalException ;

    public abstract void print(PrinterBuffer printerBuffer, PrintCallback printCallback);

    public abstract void readCardInfo(ReadCardInfoListener readCardInfoListener) throws PalException;

    public abstract void removeCallbacks();

    public abstract void stopPayment();


    /**
     * Scans the candidates in array order, so an earlier candidate wins over the configuration
     * order. A candidate matches when its AID equals, ignoring case, the AID of a configured
     * transaction type whose acctTp names the requested TransTypeEnum. When brandInfo is null the
     * result is -200, the same as when nothing matches. TransTypeEnum.valueOf throws
     * IllegalArgumentException if acctTp is not a constant name.
     */
    protected int getCandidateAppIndexByTransactionType(CandidateAppInfo[] candidateAppInfosArray, TransTypeEnum transType){
        if (candidateAppInfosArray == null || transType == null){
            throw new IllegalArgumentException("candidateAppInfosArray and transType cannot be null");
        }
        if (brandInfo != null){
            for (int i = 0 ; i < candidateAppInfosArray.length ; i++){
                CandidateAppInfo candidateAppInfo = candidateAppInfosArray[i];
                for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()){
                    for (BrandInfo.TransactionType transactionType : brand.getTransactionTypeList().getTransactionTypes()){
                        if (transactionType.getEmvData() != null && transactionType.getEmvData().getAid() != null
                                && candidateAppInfo.getAid().equalsIgnoreCase(transactionType.getEmvData().getAid())
                                && transType == TransTypeEnum.valueOf(transactionType.getAcctTp())){
                            return i;
                        }
                    }
                }
            }
        }
        // no candidate matches the requested transaction type
        return -200;
    }

    /**
     * Rewrites each candidate label in place; when brandInfo is null the labels are left
     * untouched.
     */
    protected void updateCandidateAppInfoAppLabel(CandidateAppInfo[] candidateAppInfosArray){
        if (candidateAppInfosArray == null){
            throw new IllegalArgumentException("candidateAppInfosArray cannot be null");
        }
        if (brandInfo != null){
            for (CandidateAppInfo candidateAppInfo : candidateAppInfosArray){
                updateCandidateAppInfoAppLabel(candidateAppInfo);
            }
        }
    }

    /**
     * For each configured type whose AID equals the candidate AID, the label is first stripped to
     * letters and digits. It is then compared with the type name, ignoring accents and case. Name
     * "Crédito" and label "CREDITO" are equal, so the label becomes "Crédito" and the search
     * continues, and a later matching type may rewrite it again. Label "VISA CREDIT" becomes
     * "Crédito (VISACREDIT)" and the method returns at once.
     */
    private void updateCandidateAppInfoAppLabel(CandidateAppInfo candidateAppInfo){
        for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()){
            for (BrandInfo.TransactionType transactionType : brand.getTransactionTypeList().getTransactionTypes()){
                if (transactionType.getEmvData() != null && transactionType.getEmvData().getAid() != null &&
                        candidateAppInfo.getAid().equalsIgnoreCase(transactionType.getEmvData().getAid())){
                    candidateAppInfo.setAppLabel(removeInvalidChars(candidateAppInfo.getAppLabel()));
                    if (!removeAccentuation(transactionType.getName()).equalsIgnoreCase(removeAccentuation(candidateAppInfo.getAppLabel()))){
                        candidateAppInfo.setAppLabel(transactionType.getName() + " (" + candidateAppInfo.getAppLabel() + ")");
                        return;
                    } else {
                        candidateAppInfo.setAppLabel(transactionType.getName());
                    }
                }
            }
        }
    }

    private String removeAccentuation(String text){
        // NFD splits an accented letter into its base letter plus a combining mark, and the mark,
        // being non-ASCII, is removed, so "é" becomes "e".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    private String removeInvalidChars(String text){
        // Deletes every run of characters that are neither Unicode letters nor decimal digits,
        // including spaces and punctuation.
        return text.replaceAll("[^\\p{L}\\p{Nd}]+", "");
    }

    protected BrandData getBrand(String aid, String pan) {
        BrandInfo.Brand brand = getBrandByAidPan(aid, pan);
        // Returns null when no brand matches; otherwise it reads the type chosen by
        // getBrandByAidPan. The id must be numeric, or Integer.valueOf throws
        // NumberFormatException, and missing extra tags become an empty array.
        return brand == null ? null : BrandData.builder().transType(TransTypeEnum.valueOf(brand.getCurrentTransType().getAcctTp()))
                .brandName(brand.getName())
                .transactionTypeId(Integer.valueOf(brand.getCurrentTransType().getId()))
                .appLabel(brand.getCurrentTransType().getName())
                .extraIccRelatedTags(brand.getEmvParams() != null && brand.getEmvParams().getExtraIccRelatedTags() != null ?
                        brand.getEmvParams().getExtraIccRelatedTags().getEmvTagsAsArray() : new String[0]).build();
    }


    /**
     * Matching is by containment: the upper-cased card AID must contain the configured AID, so
     * configured AIDs written in lower case never match here. Every hit appends its brand to
     * brandsFound, once per matching type. The scan stops at the first hit whose shouldCheckBin is
     * false; otherwise it runs to the end and returns the last hit, or null.
     */
    private BrandInfo.TransactionType findTransactionTypeAndBrandsByAid(String aid,List<BrandInfo.Brand> brandsFound){
        BrandInfo.TransactionType transactionTypeFound = null;
        for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()){
            for (BrandInfo.TransactionType transactionType : brand.getTransactionTypeList().getTransactionTypes()){
                if (transactionType.getEmvData() != null && transactionType.getEmvData().getAid() != null &&
                        aid.toUpperCase().contains(transactionType.getEmvData().getAid())){
                    brandsFound.add(Utils.cloneSerializable(brand));
                    transactionTypeFound = transactionType;
                    if (!transactionType.shouldCheckBin()){
                        return transactionTypeFound;
                    }
                }
            }
        }
        return transactionTypeFound;
    }

    /**
     * A null or empty aid or pan throws; with brandInfo null the result is null.
     */
    protected BrandInfo.Brand getBrandByAidPan(String aid, String pan) {
        List<BrandInfo.Brand> brandsFound = new ArrayList<>();
        if (Utils.isEmptyStr(aid) || Utils.isEmptyStr(pan)) {
            throw new IllegalArgumentException("aid and pan cannot be null");
        }
        if (brandInfo != null) {
            BrandInfo.TransactionType transactionTypeFound = findTransactionTypeAndBrandsByAid(aid, brandsFound);

            // A single AID hit is returned without consulting the PAN, tagged with the type found
            // by the AID search.
            if (brandsFound.size() == 1){
                brandsFound.get(0).setCurrentTransType(transactionTypeFound);
                return brandsFound.get(0);
            }
            else if (brandsFound.size() > 1){
                // With several hits, the first brand in list order is returned, together with the
                // first of its types whose BIN range holds the PAN prefix and whose AID the card
                // AID contains. For example, prefix 506700123 falls in the range 506700000 to
                // 506799999. If nothing qualifies, the result is null.
                for (BrandInfo.Brand brand : brandsFound){
                    for (BrandInfo.TransactionType transactionType : brand.getTransactionTypeList().getTransactionTypes()){
                        int initialValue,finalValue,panValue;
                        // Types without a BIN list cannot decide, as in the lookup by PAN.
                        if (transactionType.getBinList() == null) {
                            continue;
                        }
                        for (BrandInfo.Range range : transactionType.getBinList().getBins()){
                            // Range bounds must be numeric strings within int range, or
                            // Integer.parseInt throws NumberFormatException.
                            initialValue = Integer.parseInt(range.getInitialValue());
                            finalValue = Integer.parseInt(range.getFinalValue());
                            panValue = Integer.parseInt(pan.substring(BIN_INIT_POS, BIN_END_POS));
                            // The AID matches as in the search by AID: the card AID contains it.
                            if (panValue >= initialValue && panValue <= finalValue && aid.toUpperCase().contains(transactionType.getEmvData().getAid())){
                                brand.setCurrentTransType(transactionType);
                                return brand;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the first brand in configuration order that has any BIN range holding the nine-digit
     * PAN prefix. It collects one candidate for each range that matches among its types, kept in
     * the order found, and returns null when nothing matches or brandInfo is null.
     */
    protected BrandData getBrandDataByPan(String pan) {
        BrandInfo.Brand brandFound = null;
        Set<CandidateAppInfo> transactionTypesFound = new LinkedHashSet<>();
        if (Utils.isEmptyStr(pan)) {
            throw new IllegalArgumentException("pan cannot be null");
        }
        if (brandInfo != null) {
            for (BrandInfo.Brand brand : brandInfo.getBrandList().getBrands()){
                for (BrandInfo.TransactionType transactionType : brand.getTransactionTypeList().getTransactionTypes()) {
                    int initialValue,finalValue,panValue;
                    if (transactionType.getBinList() != null){
                        for (BrandInfo.Range range : transactionType.getBinList().getBins()){
                            initialValue = Integer.parseInt(range.getInitialValue());
                            finalValue = Integer.parseInt(range.getFinalValue());
                            panValue = Integer.parseInt(pan.substring(BIN_INIT_POS, BIN_END_POS));
                            if (panValue >= initialValue && panValue <= finalValue){
                                // Types without EMV data still yield a candidate, carrying an
                                // empty AID.
                                String aid = "";
                                if (transactionType.getEmvData() != null){
                                    aid = transactionType.getEmvData().getAid();
                                }
                                transactionTypesFound.add(CandidateAppInfo.builder()
                                        .aid(aid)
                                        .appLabel(transactionType.getName())
                                        .pinRequired(brand.shouldForcePassword() || transactionType.isPinRequired())
                                        .promptCvv(transactionType.isPromptCvv())
                                        .transTypeEnum(TransTypeEnum.valueOf(transactionType.getAcctTp()))
                                        .build());
                                brandFound = brand;
                            }
                        }
                    }
                }
                // Stops after the first brand with a hit, so a later brand with overlapping ranges
                // is never considered.
                if (brandFound != null){
                    break;
                }
            }
        }
        BrandData brandData = null;
        if (brandFound != null){
            List<CandidateAppInfo> candidateAppInfoList = new ArrayList<>();
            candidateAppInfoList.addAll(transactionTypesFound);
            BrandData.BrandDataBuilder builder = BrandData.builder().brandName(brandFound.getName())
                    .candidateAppInfoList(candidateAppInfoList);
            // Unlike getBrand, extraIccRelatedTags stays unset when the brand has no EMV params.
            if (brandFound.getEmvParams() != null){
                builder.extraIccRelatedTags(brandFound.getEmvParams().getExtraIccRelatedTags() != null ?
                        brandFound.getEmvParams().getExtraIccRelatedTags().getEmvTagsAsArray() : new String[0]);
            }
            brandData = builder.build();
        }
        return brandData;
    }

    // ************************ INIT *********************************
    public void setPaymentFlowListener(InternalFlow.InternalPaymentFlowListener paymentListener){
        // Subclasses read the listener through the protected field; finish sets it back to null.
        this.paymentListener = paymentListener;
    }

    public void init(TerminalInfo terminalInfo){
        // Configures the logger before the configuration is loaded.
        LoggerFactory.setInstance(false);
        // The resource is resolved against the runtime subclass, this.getClass(), and the parse
        // result replaces any earlier brandInfo.
        InputStream inputStream = Utils.getResourceAsStream(this.getClass(), "SciBrandCfg.xml");
        Parser<BrandInfo> parser = ParserFactory.getParser(ParserFactory.Type.XML);
        brandInfo = parser.parseToObject(inputStream, BrandInfo.class);
    }

    public void setEmvApi(EmvApi emvApi) {
        // Drivers that need an EMV API must override this; the base version always throws.
        throw new UnsupportedOperationException("Method not implemented. Please implement at subclass level");
    }

    // ************************ END *********************************

    //************************ OTHER *********************************
    public void onMagReadCardInfo(String[] tracks, ReadCardInfoListener readCardInfoListener) {
        try {
            // trackInfo[0] supplies the PAN and trackInfo[2] the expiry date.
            String[] trackInfo = Utils.parseAndValidateTracks(tracks);
            readCardInfoListener.onCardInfo(CardInfo.builder()
                    .expiryDate(trackInfo[2])
                    .pan(trackInfo[0])
                    .captureMode(CardInfo.CaptureModeEnum.MAG)
                    .build());
        } catch (PalException e) {
            // A PalException keeps its own result and category codes in the error result.
            LoggerFactory.getLogger().e("PAL_LIB", e.getMessage(), e);
            readCardInfoListener.onError(Result.builder()
                    .resultCode(e.getCode())
                    .categoryCode(e.getCategoryCode())
                    .message(e.getMessage())
                    .build());
        } catch (Exception e) {
            // Any other exception, including one thrown by onCardInfo itself, is reported with
            // result code -40 and category -4. In that case the listener can receive onError after
            // onCardInfo.
            LoggerFactory.getLogger().e("PAL_LIB", e.getMessage(), e);
            readCardInfoListener.onError(Result.builder()
                    .resultCode(-40)
                    .categoryCode(-4)
                    .message(e.getMessage())
                    .build());
        }
    }

    /**
     * Afterwards the lookups act as if there were no configuration: the candidate index is -200,
     * the brand lookups return null and labels are left alone, until init runs again.
     */
    public void finish(){
        paymentListener = null;
        brandInfo = null;
    }

    public boolean configureApn(ApnInfo apnInfo) {
        // The base driver returns false without applying the APN; subclasses override this when
        // they can configure one.
        return false;
    }

    public boolean enableMobileNetwork(boolean enable) {
        // The base driver returns false whatever the argument is; subclasses override this when
        // they control the mobile network.
        return false;
    }

    // ************************ END *********************************
}
