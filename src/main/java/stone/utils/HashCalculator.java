/*
 * Computes MD5 digests as lowercase hexadecimal strings, either from a byte array or from a stream
 * that is first read fully into memory and then passed to the byte-array version.
 */
package stone.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class HashCalculator {
    private static final String TAG = HashCalculator.class.getName();

    public static String calculateHashCode(byte[] input) {
        String output = "";

        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(input);
            byte[] md5sum = mdEnc.digest();
            // A positive BigInteger drops leading zeros, so a digest whose first byte is below
            // 0x10 gives fewer than 32 hex characters.
            BigInteger bigInt = new BigInteger(1, md5sum);
            output = bigInt.toString(16);
        } catch (Exception e) {

            LogUtils.logeInternal(TAG, "calculateHashCode", e);
        }
        return output;
    }

    public static String calculateHashCode(InputStream input) {
        String output = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        try {
            int read;

            // Reads one byte at a time until end of stream. The stream is closed in finally, so
            // the caller must not reuse it.
            while ((read = input.read()) > -1) {
                byteOut.write(read);
            }

            output = HashCalculator.calculateHashCode(byteOut.toByteArray());
        } catch (Exception e) {
            LogUtils.logeInternal(TAG, "calculateHashCode", e);
        } finally {
            try {
                byteOut.close();
                input.close();
            } catch (IOException e) {
                LogUtils.logeInternal(TAG, "calculateHashCode", e);
            }
        }

        return output;
    }
}
