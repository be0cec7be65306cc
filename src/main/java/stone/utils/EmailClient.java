/*
 * Keeps SMTP connection settings plus the sender, recipient and subject of a message, turns those
 * settings into a Properties map of mail.smtp keys, and separately builds an HTML receipt for a
 * card transaction. getProperties and validateEmailClient read the plain fields set by the
 * constructors and setters, and getProperties must be called again after any setter to see the
 * change. receiptAsHtml is static and shares no state with the settings. It reads the transaction
 * and the merchant profile, picks the header, card and instalment fragments by status,
 * authorization code and instalment type, and joins them in a fixed order. Amounts arrive as
 * strings of cents and are shown with an R$ prefix.
 */
package stone.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.database.transaction.TransactionObject;
import stone.user.UserModel;

/**
 * EmailClient.
 * <p>
 * Holds the SMTP settings used to send receipts and renders a receipt
 * as an HTML e-mail body.
 */
public class EmailClient {
    /**
     * Required by getProperties: a null host makes Properties.put throw NullPointerException.
     */
    private String smtpHost;
    /**
     * Written as mail.smtp.port; 587 is the usual SMTP submission port for STARTTLS.
     */
    private String smtpPport = "587";
    /**
     * Written as mail.smtp.socketFactory.port, kept apart from smtpPport so the two can differ.
     */
    private String sport = "587";
    /**
     * On by default, so getProperties adds mail.debug unless setDebuggable(false) is called first.
     */
    private boolean debuggable = true;
    /**
     * False after the no-arg constructor and true after the five-argument one; it controls whether
     * mail.smtp.auth is added.
     */
    private boolean auth;
    private String user;
    private String password;
    /**
     * Set only by the five-argument constructor, as a copy of the user name. There is no setter,
     * so a later setUser leaves it unchanged, and after the no-arg constructor it stays null.
     */
    private String from;
    private String sendTo;
    private String subject;
    private String messageToSent;

    /**
     * Leaves host, credentials, addresses and subject null and auth false, so setters must fill
     * them before validateEmailClient or getProperties is called.
     */
    public EmailClient() {
    }
    /**
     * Constructor.
     * <p>
     * The same parameters that need to be sent to this class constructor
     * @param smtpHost            host which makes the SMTP
     * @param yourUser            user which will be used to atuhenticate on SMTP
     * @param yourPassword        password which will be used on authentication
     * @param sendTo           destination of email
     * @param subject          subject of email
     */
    public EmailClient(String smtpHost, String yourUser, String yourPassword, String sendTo, String subject) {
        this.smtpHost = smtpHost;
        this.user = yourUser;
        this.password = yourPassword;
        // The sender is the login user, and no other code here changes from.
        this.from = yourUser;
        this.sendTo = sendTo;
        this.subject = subject;
        // Credentials are given, so SMTP authentication is switched on.
        this.auth = true;
    }

    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public String getSmtpPport() {
        return smtpPport;
    }

    public void setSmtpPport(String smtpPport) {
        this.smtpPport = smtpPport;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFrom() {
        return from;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getMessageToSent() {
        return messageToSent;
    }

    public void setMessageToSent(String messageToSent) {
        this.messageToSent = messageToSent;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * Checks only for empty strings: user, password, sendTo, from and subject must all be
     * non-null, or equals and length throw NullPointerException. sendTo is tested by its length,
     * the others by equality with the empty string, and smtpHost is not checked.
     */
    public boolean validateEmailClient() {
        return  !user.equals("") && !password.equals("") &&
                sendTo.length() > 0 && !from.equals("") && !subject.equals("");
    }

    @Override
    public String toString() {
        // The password is printed as four asterisks, so logging this object does not expose it.
        return "EmailClient{" +
                "smtpHost='" + smtpHost + '\'' +
                ", smtpPport='" + smtpPport + '\'' +
                ", sport='" + sport + '\'' +
                ", user='" + user + '\'' +
                ", password='****'" +
                ", from='" + from + '\'' +
                ", sendTo='" + sendTo + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

    /**
     * Builds a new Properties on each call from the current field values. Every value put must be
     * non-null, since Properties rejects null keys and values.
     */
    public Properties getProperties() {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        // mail.debug and mail.smtp.auth are added only when their flag is on; when it is off the
        // key is absent rather than set to false.
        if (debuggable) {
            props.put("mail.debug", "true");
        }
        if (auth) {
            props.put("mail.smtp.auth", "true");
        }
        props.put("mail.smtp.port", smtpPport);
        props.put("mail.smtp.socketFactory.port", sport);
        props.put("mail.smtp.socketFactory.class",
                "javax.net.SocketFactory");
        // With fallback false, a socket the configured factory fails to create is not retried with
        // a default socket.
        props.put("mail.smtp.socketFactory.fallback", "false");
        props.put("mail.transport.protocol", "smtp");//SSL::465 - TLS::587
        // STARTTLS is enabled whatever ports are set, so a server that offers it gets the
        // connection upgraded.
        props.put("mail.smtp.starttls.enable", "true");
        return props;
    }

    /**
     * ReceiptAsHtml.
     * <p>
     * This method takes a Transaction information
     * and render to a String, that can be sent as a e-mail HTML body.
     * @param transaction       information about the transaction
     * @param userModel         information about Merchant profile
     * @return                  a HTML formatted for a Email body.
     */
    public static String receiptAsHtml(final TransactionObject transaction, final UserModel userModel) {
        // Returned as null for a null transaction or for any status other than approved, cancelled
        // or partially approved.
        String receiptHtml = null;

        // userModel is not checked here. Once a transaction passes this test, userModel and its
        // merchant address must be non-null.
        if (transaction != null && (transaction.getTransactionStatus().equals(TransactionStatusEnum.APPROVED)
                || transaction.getTransactionStatus().equals(TransactionStatusEnum.CANCELLED)
                || transaction.getTransactionStatus().equals(TransactionStatusEnum.PARTIAL_APPROVED))) {

            // Opens the outer table, the logo cell and the inner receipt table. Only riskHtml
            // closes the inner table, so it must stay last among the row fragments.
            String top = "<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" +
                    " <tr>" +
                    " <td align=\"center\">" +
                    "<div style=\"width:350px; padding:20px 0;\"><img style=\"height:43px; margin:20px 0;\" alt=\"\" src=" + GlobalInformations.URL_STONE_LOGO + " />" +
                    "<br><br>" +
                    "</div>" +
                    "<table width=\"350\" cellpadding=\"15\" style=\"background:#f5f4dd; border-right: 3px solid #d1d1d1; border-bottom: 3px solid #d1d1d1; font-family:Arial; padding:0 20px;\">" +
                    "<tr>" +
                    "<td style=\"font-weight:bold; font-size: 14px; text-transform:uppercase;\" colspan=\"2\">" +
                    "<br>" +
                    "<p style=\"text-align:center; font-size:14px; margin:0; padding:0;\"> VIA CLIENTE " +
                    "<br>";
            String cancelHtml;
            String riskHtml;
            // Only a cancelled transaction gets the cancellation line and the notice text. The
            // other statuses get an empty notice row, so the inner table is closed either way.
            if (transaction.getTransactionStatus().equals(TransactionStatusEnum.CANCELLED)) {

                cancelHtml = "<p style=\"text-align:center; font-size:14px; margin:0; padding:0;\">TRANSAÇÃO CANCELADA" +
                        "<br>";
                riskHtml = "<tr>" +
                        "<td colspan=\"2\">" +
                        "<p style=\"margin:0;padding:0;font-size:10px;font-weight:normal;text-align:center\">Cancelamento em analise, sujeito a disponibilidade de saldo e aprovacao do departamento financeiro.Favor acompanhar o solicitacao no Portal Acme</p>" +
                        "</td>" +
                        "</tr>" +
                        "</table> ";
            } else {
                cancelHtml = "";
                riskHtml = "<tr>" +
                        "<td colspan=\"2\">" +
                        "<p style=\"margin:0;padding:0;font-size:10px;font-weight:normal;text-align:center\"></p>" +
                        "</td>" +
                        "</tr>" +
                        "</table> ";
            }

            String transactionType;
            // Every type other than DEBIT is labelled as credit.
            if (transaction.getTypeOfTransaction().equals(TypeOfTransactionEnum.DEBIT)) {
                transactionType = "DÉBITO";
            } else {
                transactionType = "CRÉDITO";
            }

            // Joins district, then neighborhood, then street, separated by commas; Logger writes
            // the same parts in the opposite order.
            String merchantAddress = String.format("%s, %s, %s", userModel.getMerchantAddress().getDistric(),
                    userModel.getMerchantAddress().getNeighborhood(), userModel.getMerchantAddress().getStreet());
            // Closes the paragraph opened in top after the brand and type line, then adds the
            // merchant name, address and document number.
            String merchantHtml = "<span style=\"font-weight:normal;font-size:14px;\">" + transaction.getCardBrand() + " - " + transactionType + "</span>" +
                    "</p>" +
                    "<br>" +
                    "<span style=\"font-weight:normal; text-align:left; text-align:left;\">- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -</span>" +
                    "<br>" +
                    "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + userModel.getMerchantName() + "</p>" +
                    "<p style=\"margin:0; padding:0; font-size:14px; font-weight:normal; text-align:left;\">" + merchantAddress + "</p>" +
                    "<p style=\"margin:0; padding:0; font-size:14px; font-weight:normal; text-align:left;\">CNPJ:" + userModel.getMerchantDocumentNumber() + "</p>" +
                    "<br>";

            // Expects a date of three dash-separated parts, year first, and reorders them
            // day/month/year. Fewer than three parts throws ArrayIndexOutOfBoundsException.
            String[] dateArray = transaction.getDate().split("-");
            String date = String.format("%s/%s/%s", dateArray[2], dateArray[1], dateArray[0]);
            // Drops the last three characters, so 14:05:09 shows as 14:05. A string shorter than
            // three characters throws.
            String time = transaction.getTime().substring(0, transaction.getTime().length() - 3);
            // The amount is a string of cents, so 123456 becomes R$ 1,234.56 through
            // parseValueToString.
            String transactionValue = "R$ " + parseValueToString(transaction.getAmount());
            // Both branches below build the same rows except the first line, which shows CA and
            // ARN when an authorization code exists and only ARN when it does not. Both need a
            // card number of at least four characters for the last-four mask.
            String cardHtml;

            if (transaction.getAuthorizationCode() != null) {
                //Case the transaction have Authorization Code the receipt will look like this
                cardHtml = "<p style=\"margin:0; padding:0; font-size:10px; font-weight:normal; text-align:left;\">CA: "
                        + transaction.getAuthorizationCode()+" / ARN: "
                        + transaction.getRecipientTransactionIdentification()+"</p>"+
                        "<span style=\"font-weight:normal; text-align:left;\">- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -</span>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td valign=\"top\" colspan=\"2\">" +
                        "<p style=\"margin:0; padding:0; font-size:14px; font-weight:bold; text-align:left;\">" + userModel.getMerchantName() + "</p>" +
                        "<p style=\"margin:0; padding:0; font-size:14px; font-weight:bold; text-align:left;\">**** **** **** "
                        + transaction.getCardHolderNumber().substring(transaction.getCardHolderNumber().length() - 4, transaction.getCardHolderNumber().length()) + "</p>"+
                        "</td>"+
                        "</tr>"+
                        "<tr >"+
                        "<td valign=\"top\" style=\"width:50%;\">"+
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + date + "</p>"+
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + time + "</p>"+
                        "</td>"+
                        "<td valign=\"top\" style=\"width:50%;\">"+
                        "<p style=\"color:#000000; font-size:12px; margin:0; padding:0; text-align:left;\"> Valor </p>"+
                        "<p style=\"margin:0; padding:0; font-size:24px; font-weight:bold; text-align:left;\"> "+transactionValue+" </p>"+
                        "<br>"+
                        "</td>"+
                        "</tr>";
            } else {
                //Case the transaction don't have a Authorization Code the ARN will be at the Header like this
                cardHtml = "<p style=\"margin:0; padding:0; font-size:10px; font-weight:normal; text-align:left;\"> ARN: " + transaction.getRecipientTransactionIdentification() + "</p>" +
                        "<span style=\"font-weight:normal; text-align:left;\">- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -</span>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td valign=\"top\" colspan=\"2\">" +
                        "<p style=\"margin:0; padding:0; font-size:14px; font-weight:bold; text-align:left;\">" + userModel.getMerchantName() + "</p>" +
                        "<p style=\"margin:0; padding:0; font-size:14px; font-weight:bold; text-align:left;\">**** **** **** "
                        + transaction.getCardHolderNumber().substring(transaction.getCardHolderNumber().length() - 4, transaction.getCardHolderNumber().length()) + "</p>"+
                        "</td>"+
                        "</tr>"+
                        "<tr >"+
                        "<td valign=\"top\" style=\"width:50%;\">"+
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + date + "</p>"+
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + time + "</p>"+
                        "</td>"+
                        "<td valign=\"top\" style=\"width:50%;\">"+
                        "<p style=\"color:#000000; font-size:12px; margin:0; padding:0; text-align:left;\"> Valor </p>"+
                        "<p style=\"margin:0; padding:0; font-size:24px; font-weight:bold; text-align:left;\">"+transactionValue+"</p>"+
                        "<br>"+
                        "</td>"+
                        "</tr>";
            }
            // Stays empty for debit and for transactions with no instalment type, and then no
            // instalment row is added.
            String instalmentHtml = "";
            if (!transaction.getTypeOfTransaction().equals(TypeOfTransactionEnum.DEBIT) && !transaction.getInstalmentType().equals(InstalmentTypeEnum.None)) {
                // si se trate de una transacción a crédito
                double intalmentTotal = Double.parseDouble(transaction.getAmount()); //total value
                // The count comes from the enum's ordinal, so the declaration order of that enum is
                // part of this value: 1 to 11 are 2 to 12 parcels, 12 to 22 are 2 to 12 again.
                int numberOfParcels = transaction.getInstalmentTransaction().ordinal(); //number of parcels ONLY

                double instalmentAmount;
                // For example, ordinal 2 gives 3 parcels and ordinal 14 gives 4.
                if (numberOfParcels >= 1 && numberOfParcels <= 11) {
                    numberOfParcels = numberOfParcels + 1;
                } else {
                    numberOfParcels = numberOfParcels - 10;
                }
                // The total is in cents.
                instalmentAmount = intalmentTotal / 100.0 / numberOfParcels;
                // new BigDecimal(double) keeps the binary expansion of the quotient, and setScale
                // then rounds it half-even to cents. For example, 10000 cents over 3 parcels is
                // 33.333..., which gives 33.33.
                BigDecimal installmentValue = new BigDecimal(instalmentAmount).setScale(2, RoundingMode.HALF_EVEN);

                // Uses the default locale, with no grouping and exactly two fraction digits. The
                // dot replacement then forces a comma, so 1234.5 prints as 1234,50 in a locale
                // whose separator is a dot.
                NumberFormat currencyFormat = NumberFormat.getNumberInstance();
                currencyFormat.setGroupingUsed(false);
                currencyFormat.setMinimumFractionDigits(2);
                currencyFormat.setMaximumFractionDigits(2);

                String formattedInstallmentValue = "R$ " + currencyFormat.format(installmentValue).replace(".", ",");

                // One row with two cells: the parcel count and the value of each parcel.
                instalmentHtml = "" +
                        "<tr>" +
                        "<td valign=\"top\" style=\"width:30%;\">" +
                        "<p style=\"color:#000000; font-size:12px; margin:0; padding:0; text-align:left;\">Parcelas</p>" +
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + numberOfParcels + "</p>" +
                        "<br>" +
                        "</td>" +
                        "<td valign=\"top\" style=\"width:30%;\">" +
                        "<p style=\"color:#000000; font-size:12px; margin:0; padding:0; text-align:left;\">Valor das parcelas</p>" +
                        "<p style=\"margin:0; padding:0; font-size:18px; font-weight:bold; text-align:left;\">" + formattedInstallmentValue + "</p>" +
                        "<br>" +
                        "</td>" +
                        "</tr>";
            }

            // Joins the fragments in table order: header, optional cancellation line, merchant
            // block, card rows, optional instalment row, the row that closes the inner table, then
            // the footer paragraph.
            String finalReceiptHtml =  top +
                    cancelHtml +
                    merchantHtml +
                    cardHtml +
                    instalmentHtml +
                    riskHtml +
                    "<table><p style=\"font-family:Arial;font-size:10px;width:350px;text-align:center\">Este recibo foi gerado porque você comprou em uma maquininha ACME. Caso nÃ£o reconheÃ§a a compra, entre em contato.</p>";
            receiptHtml = Utilities.STRINGS.normalizeString(finalReceiptHtml);
        }

        return receiptHtml;
    }

    /**
     * Parses cents to a long and divides by 100.0. The US number format groups thousands with
     * commas and shows up to three fraction digits, dropping trailing zeros, so 123456 gives
     * 1,234.56, 150 gives 1.5 and 1000 gives 10. A non-numeric amount throws
     * NumberFormatException.
     */
    private static String parseValueToString(String amount) {
        long transactionValue = Long.parseLong(amount);
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        return String.valueOf(numberFormat.format(transactionValue / 100.0)); //remove the last two digits
    }
}
