/*
 * Checks the receipts built from a TransactionObject and a merchant. These are the text receipt
 * from BuilderUtil.buildReceipt, in client and merchant copies, and the HTML receipt from
 * EmailClient, plus the mail properties EmailClient sets up. Each test builds an unsaved approved
 * chip transaction through approvedChip and changes its CVM, status or instalments. The merchant
 * comes from Session, so its name and address are what the receipts must show.
 */
package stone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.database.transaction.TransactionObject;
import stone.support.Session;
import stone.user.UserModel;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so the merchant is stored again before every
     * test.
     */
    private final UserModel merchant = Session.withMerchant(context);

    @Test
    public void clientAndMerchantReceiptsOfAnApprovedChipTransaction() {
        TransactionObject transaction = approvedChip("420300");

        // Without the flag, the client copy is built.
        String client = BuilderUtil.buildReceipt(context, transaction, merchant);
        assertTrue(client, client.contains("Padaria Pao Quente"));
        assertTrue(client.contains("Rua das Flores, 100 - Rio de Janeiro - RJ"));
        assertTrue(client.contains("**** **** **** 1015"));
        // The amount 1453 is in cents and appears as 14,53; the card number is masked down to its
        // last four digits.
        assertTrue(client.contains("R$") && client.contains("14,53"));
        // The stored date and time appear day-first and without seconds.
        assertTrue(client.contains("17/12/2026") && client.contains("14:05"));
        assertTrue(client.contains("VIA DO CLIENTE"));

        // The true flag gives the merchant copy; with CVM 420300 it shows SENHA and no signature
        // line.
        String merchantCopy = BuilderUtil.buildReceipt(context, transaction, merchant, true);
        assertTrue(merchantCopy.contains("VIA DO ESTABELECIMENTO"));
        assertTrue(merchantCopy.contains("SENHA"));
        assertFalse(merchantCopy.contains("ASSINATURA"));
    }

    @Test
    public void aSignatureCvmGivesTheSignatureFooter() {
        // CVM 1E0300 switches the merchant copy to the signature footer with its amount statement.
        String receipt = BuilderUtil.buildReceipt(context, approvedChip("1E0300"), merchant, true);

        assertTrue(receipt.contains("ASSINATURA"));
        assertTrue(receipt.contains("importância de R$"));
    }

    @Test
    public void theHtmlReceiptIsMadeForApprovedAndCancelledTransactionsOnly() {
        TransactionObject transaction = approvedChip("420300");
        String approved = EmailClient.receiptAsHtml(transaction, merchant);
        // The HTML writes the amount with a dot, unlike the comma of the text receipt, and shows
        // the authorization code after CA.
        assertTrue(approved.contains("**** **** **** 1015") && approved.contains("R$ 14.53") && approved.contains("CA: 000042"));
        assertFalse(approved.contains("CANCELADA"));

        transaction.setTransactionStatus(TransactionStatusEnum.CANCELLED);
        // A cancelled transaction still gets a receipt, marked as cancelled.
        assertTrue(EmailClient.receiptAsHtml(transaction, merchant).contains("TRANSACAO CANCELADA"));

        transaction.setTransactionStatus(TransactionStatusEnum.DECLINED);
        // A declined transaction yields null rather than HTML.
        assertNull(EmailClient.receiptAsHtml(transaction, merchant));
    }

    @Test
    public void theHtmlReceiptSplitsTheAmountIntoItsInstalments() {
        TransactionObject transaction = approvedChip("420300");
        // 30000 cents split into 3 instalments gives R$ 100,00 each.
        transaction.setAmount("30000");
        transaction.setInstalmentType(InstalmentTypeEnum.Merchant);
        transaction.setInstalmentTransaction(InstalmentTransactionEnum.PIC_3_NO_INTEREST);
        String html = EmailClient.receiptAsHtml(transaction, merchant);
        assertTrue(html, html.contains(">3</p>") && html.contains("R$ 100,00"));

        // Issuer instalments are split evenly too: 30000 / 4 gives R$ 75,00, even for the
        // with-interest option.
        transaction.setInstalmentType(InstalmentTypeEnum.Issuer);
        transaction.setInstalmentTransaction(InstalmentTransactionEnum.PIC_4_WITH_INTEREST);
        html = EmailClient.receiptAsHtml(transaction, merchant);
        assertTrue(html, html.contains(">4</p>") && html.contains("R$ 75,00"));
    }

    @Test
    public void mailPropertiesCarryTheServerAndStartTls() {
        EmailClient client = new EmailClient("smtp.mail.example", "loja@mail.example", "secret", "cliente@mail.example", "Recibo");
        Properties properties = client.getProperties();

        assertEquals("smtp.mail.example", properties.get("mail.smtp.host"));
        // Port 587 with STARTTLS and authentication switched on.
        assertEquals("587", properties.get("mail.smtp.port"));
        assertEquals("true", properties.get("mail.smtp.starttls.enable"));
        assertEquals("true", properties.get("mail.smtp.auth"));
        // The password given to the constructor must not appear in toString.
        assertFalse(client.toString().contains("secret"));
    }

    private static TransactionObject approvedChip(String cvm) {
        // Builds an approved single-instalment ELO credit paid by chip and PIN, never saved; the
        // amount is in cents and the holder name keeps its trailing padding.
        TransactionObject transaction = new TransactionObject();
        transaction.setTransactionStatus(TransactionStatusEnum.APPROVED);
        transaction.setCardBrand(CardBrandEnum.ELO);
        transaction.setTypeOfTransaction(TypeOfTransactionEnum.CREDIT);
        transaction.setInstalmentTransaction(InstalmentTransactionEnum.ONE_INSTALMENT);
        transaction.setInstalmentType(InstalmentTypeEnum.None);
        transaction.setEntryMode(EntryMode.CHIP_N_PIN);
        transaction.setCardHolderNumber("9100987654321015");
        transaction.setCardHolderName("JOAO SOUZA                ");
        transaction.setServiceCode("201");
        transaction.setCvm(cvm);
        transaction.setAmount("1453");
        transaction.setDate("2026-12-17");
        transaction.setTime("14:05:09");
        transaction.setInitiatorTransactionKey("ITK1");
        transaction.setTransactionReference("REF1");
        transaction.setRecipientTransactionIdentification("RTI1");
        transaction.setAid("F0000000011010");
        transaction.setArcq("A1B2C3D4E5F60708");
        transaction.setAuthorizationCode("000042");
        return transaction;
    }
}
