/*
 * Two string helpers: an emptiness check that ignores whitespace, and a Brazilian real formatter
 * for amounts in cents.
 */
package stone.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String valueToCheck){
        return valueToCheck.replaceAll("\\s+","").equals("");
    }

    public static String parseCentsToCurrency(Long valueOnCents){
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valueOnCents.doubleValue()/100.00);
    }
}
