/*
 * Finds which stored transactions were paid with the card now in the pinpad. doInBackground loads
 * every saved transaction and then calls callValidate, which sends a card request over the pinpad
 * streams and reads back the card data. A stored transaction is collected when its holder name
 * matches the chip name or the track-one name, and its card number ends in the same four
 * characters as the read PAN. Callers read the collected transactions through
 * getTransactionsWithCurrentCard once the task has run.
 */
package stone.providers;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import stone.application.enums.ErrorsEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.StatusCommand;
import stone.providers.commands.gcr.GcrRequestCommand;
import stone.providers.controllers.LoadTablesController;
import stone.user.UserModel;
import stone.utils.Logger;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.Stone;

public class ValidateTransactionByCardProvider extends RequestAsyncTaskAbstract {

    private PinpadObject pinpadObject;
    /**
     * Created empty in the constructor and only appended to by callValidate, so it stays empty if
     * validation stops before matching.
     */
    private List<TransactionObject> transactionsWithCurrentCard;
    /**
     * Filled in doInBackground before callValidate runs, because the matching loop iterates it.
     */
    private List<TransactionObject> allTransactions;
    private CommandWriter commandWriter;
    private CommandReader commandReader;

    public ValidateTransactionByCardProvider(Context context, PinpadObject pinpadObject, UserModel userModel) {
        super(context);
        this.pinpadObject = pinpadObject;
        // The writer and the reader share the same pinpad input and output streams, so requests
        // and responses travel on one channel.
        commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
        commandReader = new CommandReader(getContext(), pinpadObject.getInputStream(), pinpadObject.getOutPutStream());
        transactionsWithCurrentCard = new ArrayList<>();
    }

    public ValidateTransactionByCardProvider(Context context, PinpadObject pinpadObject) {
        this (context, pinpadObject, Stone.getUserModel(0));
    }


    @Override
    protected Object doInBackground(Object[] objects) {

        try {
            TransactionDAO transactionDAO = new TransactionDAO(getContext());
            allTransactions = transactionDAO.selectAll();
            // The DAO is closed as soon as the rows are loaded, before the pinpad exchange starts.
            transactionDAO.close();
            callValidate();
            // Reached only if loading and validation complete without throwing. Any exception is
            // logged and swallowed, so doInBackground returns null either way and success keeps
            // its earlier value.
            success = true;
        } catch (Exception e) {
            Logger.saveStackTrace(getContext(), e);
            e.printStackTrace();
        }
        return null;
    }

    public List<TransactionObject> getTransactionsWithCurrentCard() {
        return transactionsWithCurrentCard;
    }

    private void callValidate() throws Exception {
        // The request carries the app's stored table version, and the DIFFERENT_TABLES_EMV branch
        // below handles that status when it comes back.
        GcrRequestCommand gcrRequestCommand = new GcrRequestCommand(Stone.getTablesVersion(getContext()));
        gcrRequestCommand.setAcqidxreq(pinpadObject.getPinpadAcquirer().getAcqidx());
        gcrRequestCommand.setApptypreq("99");
        gcrRequestCommand.setAmount(0L);
        commandWriter.writeRequest(gcrRequestCommand);

        GcrResponseCommand gcrResponseCommand = (GcrResponseCommand) this.commandReader.getResponse();

        // A missing response records ERROR_RESPONSE_COMMAND and then throws, which skips the
        // matching loop and leaves success unset.
        if (gcrResponseCommand == null) {
            this.errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
            throw new Exception("Error in card request. There's no response.");
        } else if (gcrResponseCommand.getStatus() == StatusCommand.DIFFERENT_TABLES_EMV) {
            // Reload the pinpad tables and retry the card request
            try {
                new LoadTablesController(this.pinpadObject, this.errorsList, getContext()).loadTables();
                // Status 20 reloads the pinpad tables and repeats the whole request; a successful
                // retry fills the list itself, so return skips matching against this stale
                // response. If reloading or the retry throws, the failure is logged and passed on.
                callValidate();
                return;
            } catch (Exception e) {
                Log.e("ValidateTransByCardProv", "doInBackground: ", e);
                throw e;
            }
        } else if (!gcrResponseCommand.sucessInRequest()) {
            this.discoverError(gcrResponseCommand.getStatus());
        }

        for (TransactionObject currentTransaction: allTransactions) {
            Log.i("ValidateTransByCardProv", "callValidate: "+gcrResponseCommand.getCardType());
            String cardHolderNameChip = gcrResponseCommand.getCardHolderName();
            String cardHolderNameInBase = currentTransaction.getCardHolderName();
            String cardHolderNameTarge = null;

            // Track one is split on '^' and its second field is taken as the holder name, so
            // "B1234^DOE/JOHN^2512" gives "DOE/JOHN". With fewer than two fields the track name
            // stays null and only the chip name is compared.
            if (gcrResponseCommand.getFirstTrack().split("\\^").length >= 2) {
                cardHolderNameTarge = gcrResponseCommand.getFirstTrack().split("\\^")[1];
            }
            // Names are compared after trimming both sides and are case-sensitive.
            if (cardHolderNameInBase != null &&
                    (cardHolderNameInBase.trim().equals(cardHolderNameChip.trim()) ||
                            (cardHolderNameTarge != null  && cardHolderNameInBase.trim().equals(cardHolderNameTarge.trim())))) {
                // Trailing whitespace is stripped so that the last four characters come from the
                // number itself. For example, "4111111111111111  " gives "1111".
                String cardNumber = gcrResponseCommand.getPanCard().replaceAll("\\s+$","");
                String lastFourNumbers = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                String fourNumbersInBase = currentTransaction.getCardHolderNumber().substring(currentTransaction.getCardHolderNumber().length() - 4, currentTransaction.getCardHolderNumber().length());
                // A transaction is added only when both its name and its last four digits match.
                if (fourNumbersInBase.equals(lastFourNumbers)) {
                    transactionsWithCurrentCard.add(currentTransaction);
                }
            }
        }
    }
}
