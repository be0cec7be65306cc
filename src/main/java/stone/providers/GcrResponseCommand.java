/*
 * Parses a card-read reply made of fixed-width text fields into card data, then derives entry
 * mode, holder name, expiry date and PIN need from it. The constructor reads every field in one
 * fixed order, then replaces the service code with the one found in track 2 when that track can be
 * split. The name and expiry getters choose between the chip fields and the stripe tracks by the
 * card type code, so one object answers for stripe, chip and contactless reads.
 */
package stone.providers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stone.application.enums.EntryMode;
import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

class GcrResponseCommand extends CommandResponseAbstract {

    private int cardType;
    private int statusChip;
    private int appType;

    private int acqidx;
    private int recidx;

    private int firstTrackSize;
    private String firstTrack;

    private int secondTrackSize;
    private String secondTrack;

    private int thirdTrackSize;
    private String thirdTrack;

    private int panSize;
    private String panCard;
    private int panSequenceNumber;

    private String applicationLabel;

    private String serviceCode;

    private String cardHolderName;
    private Date expirationDate;

    private String ruf;
    private int issuerCountryCode;
    private int credentialNetworkSize;
    private int networkApplicationIdentifierSize;
    private String applicationIdentifier;
    private String applicationLabelCredential;
    private String applicationPreferredName;
    private String applicationUsageControl;

    /**
     * Card type codes matched by getEntryMode: 0 and 5 count as stripe reads, 3 and 6 as chip
     * reads.
     */
    private final int MAGNETIC = 0;
    private final int ICC_EMV = 3;
    private final int CTLS_EMV = 6;
    private final int CTLS_AS_TARGE = 5;


    public GcrResponseCommand(String response){
        super(response);

        try {

            // The widths and order here define the layout; the fixed part spans 345 characters,
            // and changing one width shifts every later field. If any read throws, the catch
            // leaves that field and all later ones at 0 or null.
            this.commandLength = readInt(3);
            this.cardType = readInt(2);
            this.statusChip = readInt(1);
            this.appType = readInt(2);
            this.acqidx = readInt(2);
            this.recidx = readInt(2);
            this.firstTrackSize = readInt(2);
            this.firstTrack = readString(76);
            this.secondTrackSize = readInt(2);
            this.secondTrack = readString(37);
            this.thirdTrackSize = readInt(3);
            this.thirdTrack = readString(104);
            this.panSize = readInt(2);
            this.panCard = readString(19);
            this.panSequenceNumber = readInt(2);
            this.applicationLabel = readString(16);
            this.serviceCode = readString(3);
            this.cardHolderName = readString(26);
            this.expirationDate = readDateTime(6, "yyMMdd");
            this.ruf = readString(29);
            this.issuerCountryCode = readInt(3);
            this.credentialNetworkSize = readInt(3);

            // A credential count of 1 adds 66 more characters of application data, 2 adds a
            // 10-character usage control, and any other count reads nothing more.
            if(this.credentialNetworkSize == 1) {
                this.networkApplicationIdentifierSize = readInt(2);
                this.applicationIdentifier = readString(32);
                this.applicationLabelCredential = readString(16);
                this.applicationPreferredName = readString(16);
            }else if(this.credentialNetworkSize == 2){
                this.applicationUsageControl = readString(10);
            }

        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", e);
        }

        try{

        // Takes the three characters after the four expiry digits that follow '=' in track 2, so
        // "1234567890123456=2512201000" gives "201". A null track or one without '=' throws here,
        // and the service code read from the frame is kept.
        this.serviceCode = getSecondTrack().split("=")[1].substring(4, 7);

        } catch (Exception e) {
            LogUtils.logeInternal("GCR", e.getMessage(), e);
        }

    }

    public int getCardType() {
        return this.cardType;
    }

    public int getStatusChip() {
        return statusChip;
    }

    public int getAppType() {
        return appType;
    }

    public int getAcqidx() {
        return acqidx;
    }

    public int getRecidx() {
        return recidx;
    }

    public String getFirstTrack() {
        return firstTrack;
    }

    public String getSecondTrack() {
        return secondTrack;
    }

    public String getThirdTrack() {
        return thirdTrack;
    }

    public int getPanSize() {
        return panSize;
    }

    public String getPanCard() {
        return panCard;
    }

    public int getPanSequenceNumber() {
        return panSequenceNumber;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    /**
     * Chip reads return the frame's holder name field. Stripe reads return the second
     * '^'-separated part of track 1, so "B1234^NAME/GIVEN^2512" gives "NAME/GIVEN"; with no '^'
     * they return an empty string. Any other entry mode also gives an empty string.
     */
    public String getCardHolderName() {
        if(getEntryMode() == EntryMode.CHIP_N_PIN)
            return cardHolderName;
        else if(getEntryMode() == EntryMode.MAGNETIC_STRIPE)
            return getFirstTrack().split("\\^").length >= 2 ? getFirstTrack().split("\\^")[1] : "";
        else
            return "";
    }

    /**
     * Returns null for any card type other than the four constants, which sends the name and
     * expiry getters to their default branches.
     */
    public EntryMode getEntryMode(){
        switch (this.cardType){
            case MAGNETIC:
            case CTLS_AS_TARGE:
                return EntryMode.MAGNETIC_STRIPE;
            case ICC_EMV:
            case CTLS_EMV:
                return EntryMode.CHIP_N_PIN;
        }
        return null;
    }


    /**
     * Stripe reads take the four yyMM digits after '=' in track 2, parsed as the first day of that
     * month at midnight local time. A track that cannot be read, or an unknown card type, returns
     * the current time instead.
     */
    public Date getExpirationDate() {
        Date dateResponse;
        // For chip reads the date comes from the frame's yyMMdd field, and it is null if parsing
        // stopped before that field.
        if(getEntryMode() == EntryMode.CHIP_N_PIN){
            dateResponse = this.expirationDate;
        }else if(getEntryMode() == EntryMode.MAGNETIC_STRIPE) {

            try {
                // Example: track 2 "1234567890123456=2512201000" gives "2512", which parses as
                // year 25, month 12, day 1.
                String date = getSecondTrack().split("=")[1].substring(0, 4);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMM");
                dateResponse = simpleDateFormat.parse(date);

            } catch (Exception e) {
                e.printStackTrace();
                dateResponse = Calendar.getInstance().getTime();
            }

        }else
            dateResponse = Calendar.getInstance().getTime();

        return dateResponse;
    }

    /**
     * True when the service code is null or its third digit is 0, 3, 5, 6 or 7, and false for any
     * other digit; "201" gives false and "206" gives true.
     */
    public boolean needPassword(){
        /*
        Serv.code : identifica o serviço solicitado para uma transação com tarja. O primeiro dígito define se a
        transação é autorizada (2) ou proibida (1). No caso de autorizada se a transação é permitida apenas
        em um país (5) ou no mundo todo (6). O segundo dígito diz por onde a transação pode ocorrer:
        internacional (2), eletrônico (4) ou normal (6). O terceiro dígito diz qual o chip e sua posição:
        integrado e normal (0), PIN Offline (1) ou PIN Online (2), todos com execução de serviços
      */

        if((this.serviceCode == null) || this.serviceCode.charAt(2) == '0' || this.serviceCode.charAt(2) == '3' ||
                this.serviceCode.charAt(2) == '5' || this.serviceCode.charAt(2) == '6' || this.serviceCode.charAt(2) == '7'){
           return true;

        }else{
            return false;
        }
    }


    /*EMV - CHIP*/

    public String getRuf() {
        return ruf;
    }

    public int getIssuerCountryCode() {
        return issuerCountryCode;
    }

    public int getCredentialNetworkSize() {
        return credentialNetworkSize;
    }

    public int getNetworkApplicationIdentifierSize() {
        return networkApplicationIdentifierSize;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public String getApplicationLabelCredential() {
        return applicationLabelCredential;
    }

    public String getApplicationPreferredName() {
        return applicationPreferredName;
    }

    public String getApplicationUsageControl() {
        return applicationUsageControl;
    }

    /**
     * Prints every parsed field except commandLength.
     */
    @Override
    public String toString() {
        return "GcrResponseCommand{" +
                "cardType=" + cardType +
                ", statusChip=" + statusChip +
                ", appType=" + appType +
                ", acqidx=" + acqidx +
                ", recidx=" + recidx +
                ", firstTrackSize=" + firstTrackSize +
                ", firstTrack='" + firstTrack + '\'' +
                ", secondTrackSize=" + secondTrackSize +
                ", secondTrack='" + secondTrack + '\'' +
                ", thirdTrackSize=" + thirdTrackSize +
                ", thirdTrack='" + thirdTrack + '\'' +
                ", panSize=" + panSize +
                ", panCard='" + panCard + '\'' +
                ", panSequenceNumber=" + panSequenceNumber +
                ", applicationLabel='" + applicationLabel + '\'' +
                ", serviceCode=" + serviceCode +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", expirationDate=" + expirationDate +
                ", ruf=" + ruf +
                ", issuerCountryCode=" + issuerCountryCode +
                ", credentialNetworkSize=" + credentialNetworkSize +
                ", networkApplicationIdentifierSize=" + networkApplicationIdentifierSize +
                ", applicationIdentifier='" + applicationIdentifier + '\'' +
                ", applicationLabelCredential='" + applicationLabelCredential + '\'' +
                ", applicationPreferredName='" + applicationPreferredName + '\'' +
                ", applicationUsageControl='" + applicationUsageControl + '\'' +
                '}';
    }
}
