/*
 * Formats and parses dates with one pattern chosen at construction, "MM/dd/yyyy HH:mm:ss" by
 * default, in the device's default locale.
 */
package stone.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private String format;

    public DateUtils() {
        this(DEFAULT_DATE_FORMAT);
    }

    public DateUtils(String format){
        this.format = "";
        this.format = format;
    }

    public Date now(){
        return Calendar.getInstance().getTime();
    }

    public String nowToString(){
        // Each call builds its own SimpleDateFormat, so calls share no formatter state.
        DateFormat dateFormat = new SimpleDateFormat(this.format, getLocale());
        return dateFormat.format(now());
    }

    public Date fromDate(String date) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(this.format, getLocale());
        // Throws ParseException when the text does not match the pattern.
        return dateFormat.parse(date);
    }

    public String formatDateToString(Date date){
        DateFormat dateFormat = new SimpleDateFormat(this.format, getLocale());
        return dateFormat.format(date);
    }

    private Locale getLocale(){
        return Locale.getDefault();
    }
}
