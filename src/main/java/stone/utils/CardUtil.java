package stone.utils;

public class CardUtil {

    /**
     * Standard format for credit card number
     *
     * @param cardHolderNumber the card number
     * @return the first six digits, a masked middle and the last four digits, or null
     */
    public String formatCreditCard(String cardHolderNumber) {
        // A null number returns null. Otherwise it keeps the first six and last four digits with
        // exactly seven asterisks between them, whatever the length. Input shorter than six
        // characters throws.
        if (cardHolderNumber != null) {
            String binNumber = cardHolderNumber.substring(0, 6);
            String lastFour = cardHolderNumber.substring(cardHolderNumber.length() - 4, cardHolderNumber.length());

            return binNumber + "*******" + lastFour;
        }

        return null;
    }
}
