/*
 * Android screen helpers bound to one Activity, plus static formatting helpers. The constructor
 * stores the activity in a static field, so every instance acts on the activity of the most
 * recently constructed Utilities. Instance methods change the status bar colour, load drawables,
 * fill spinners from array resources, show toasts from any thread and hide the soft keyboard. The
 * nested COLORS and STRINGS classes and parseCentsToAmount need no activity.
 */
package stone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.List;

public class Utilities {
    static Activity activity;
    UserDeviceInfo userDeviceInfo;

    public Utilities(Activity activity) {
        Utilities.activity = activity;
        userDeviceInfo = new UserDeviceInfo();
    }


    public static class COLORS {
        public static String parseToTransparentColor(int percent, String colorRGBWithHashtag){
            colorRGBWithHashtag = colorRGBWithHashtag.replace("#", "");
            // Puts an alpha byte in front of an RGB hex string, e.g. 50 percent on "#FF0000" gives
            // "#80FF0000"; the leading "#" is optional.
            return "#" + parsePercentToHex(percent) + colorRGBWithHashtag;
        }

        private static String parsePercentToHex(int percent){
            double alpha = (double) percent / 100.00D;

            // Maps 0 to 0 and 100 to 255, e.g. 50 gives 127.5, which rounds to 128; a percent
            // outside 0 to 100 does not give a two-digit byte.
            int hex_alpha = (int)Math.round(255.00D * alpha);

            String hex = Integer.toHexString(hex_alpha).toUpperCase();

            // Pads a single digit, e.g. 5 percent gives 12.75, which rounds to 13, hex "D",
            // returned as "0D".
            if (hex.length() == 1){
                hex = "0" + hex;
            }

            return hex;
        }

    }

    public static class STRINGS {

        public static String normalizeString(String string) {
            // NFD splits an accented letter into its base letter and a combining mark, and the
            // regex removes every non-ASCII character, so "ação" becomes "acao"; characters with
            // no ASCII base are removed entirely.
            return Normalizer.normalize(string, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "");
        }
    }

    public void changeStatusBarColor(int color) {

        // setStatusBarColor exists only from Lollipop on, so older devices only log the skip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            logErro("SDK_INT < LOLLIPOP");
        }

    }


    public void logErro(String msgErro) {
        Log.e("logErro", msgErro);

    }


    public Drawable getDrawable(int idImage) {
        return activity.getResources().getDrawable(idImage);
    }

    /**
     * Setta as informações do Spinner na tela
     *
     * @param spinners        Lista de todos os spinners da tela
     * @param listOfArraysIds Recebe os Resources (Arquivos XML das listas de cada spinner).
     */
    public void setAdapterToSpinner(List<Spinner> spinners, List<Integer> listOfArraysIds) {

        // Spinners and resource ids are paired by index, so listOfArraysIds must be at least as
        // long as spinners.
        for (int i = 0; i < spinners.size(); i++) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                    listOfArraysIds.get(i),
                    android.R.layout.simple_spinner_dropdown_item);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinners.get(i).setAdapter(adapter);
        }
    }


    public void showToastFromBackground(final String message) {
        try {
            if (activity != null) {
                // Posting to the UI thread allows calls from background threads; run reads the
                // static activity when it executes, not when it is posted.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param cents value in cents. E.g. 1200
     * @return amount formatted with two decimal places. E.g. "12,00" or "12.00", depending on the locale.
     */
    public static String parseCentsToAmount(long cents) {
        Double amountAsDouble = (Double.parseDouble(cents + "")) / 100;

        // Groups thousands and keeps two decimals using the default locale's symbols, e.g.
        // 123456789 cents gives "1,234,567.89" in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");

        // values below one have no integer digit, so a leading zero is added
        if (decimalFormat.format(amountAsDouble).length() == 3) {
            // e.g. 5 cents formats as ".05", which is three characters, and is returned as "0.05";
            // 1200 gives "12.00" and takes the other branch.
            return "0" + decimalFormat.format(amountAsDouble);
        } else {
            return decimalFormat.format(amountAsDouble);
        }
    }


    public void closeKeyBoard() {
        // Check if a view has focus:
        View view = activity.getCurrentFocus();
        // getCurrentFocus is null when no view has focus; the keyboard is then left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
