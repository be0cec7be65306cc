/*
 * Stores strings as files in the app's internal files directory and keeps the merchant list there
 * in encrypted form. Plain text goes in through saveObject and comes back through
 * readArchiveFromCache. The merchant list is turned into JSON with Gson and encrypted with AES-GCM
 * under a key that getKey creates on first use and keeps in private SharedPreferences. It is then
 * saved as Base64 of the IV followed by the ciphertext. Reading reverses these steps, and any
 * decoding or decryption failure gives an empty list, so losing the stored key makes the saved
 * list read as empty.
 */
package stone.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stone.user.UserModel;
import stone.utils.GlobalInformations;
import stone.utils.LogUtils;

/**
 * Text files in the app's private storage. The merchant list is kept as JSON encrypted with
 * AES-GCM under a key made once per installation.
 */
public class ApplicationCache {
    private static final String TAG = "ApplicationCache";
    private static final String KEY_PREFERENCES = "stone_cache";
    private static final String KEY_NAME = "merchant_key";
    /**
     * GCM nonce size in bytes. The same value slices the IV off the front of the stored bytes on
     * reading, so saving and reading must use the same value.
     */
    private static final int IV_LENGTH = 12;

    private final Context context;

    public ApplicationCache(Context context) {
        this.context = context;
    }

    /**
     * @return the file's text, or null when the file does not exist or cannot be read
     */
    public String readArchiveFromCache(String fileName) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so that case
            // ends in the null branch.
            return readRawTextFile(new FileInputStream(getFile(fileName)));
        } catch (IOException e) {
            return null;
        }
    }

    public void saveObject(String fileName, String text) {
        // Creates or overwrites the file. Failures are logged and not passed on, so callers cannot
        // tell that a write failed.
        try (FileOutputStream outputStream = new FileOutputStream(getFile(fileName))) {
            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.logeInternal(TAG, "saveObject", e);
        }
    }

    public boolean checkIfCacheExists(String fileName) {
        return getFile(fileName).exists();
    }

    public void deleteFile(String fileName) {
        // The boolean result of delete is not checked, so deleting a missing file does nothing and
        // reports nothing.
        getFile(fileName).delete();
    }

    /**
     * Saves the merchant list, encrypted, in the merchant file.
     */
    public void saveObjectEncryptedJSON(List<UserModel> userModelList) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV is made on every save, because GCM must not reuse an IV with the
            // same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
            // With 128-bit tags, doFinal appends a 16-byte tag. For example, 100 bytes of JSON
            // give 116 bytes here, 128 bytes with the IV, and 172 Base64 characters.
            byte[] encrypted = cipher.doFinal(new Gson().toJson(userModelList).getBytes(StandardCharsets.UTF_8));

            byte[] content = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, content, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, content, IV_LENGTH, encrypted.length);
            // Stored layout is 12 IV bytes, then ciphertext and tag, encoded as Base64 with no
            // line breaks. It overwrites any earlier list.
            saveObject(GlobalInformations.FILE_MERCHANT, Base64.encodeToString(content, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // Wrapped as an unchecked exception, so callers need no throws clause. The earlier
            // merchant file is left as it was, because saveObject is never reached.
            throw new IllegalStateException("Could not encrypt the merchant list", e);
        }
    }

    /**
     * Reads the merchant list that saveObjectEncryptedJSON saved.
     *
     * @return the list, empty when nothing was saved or the file cannot be decrypted
     */
    public List<UserModel> readObjectEncryptedJSON() {
        String text = readArchiveFromCache(GlobalInformations.FILE_MERCHANT);
        // A null here covers both a missing and an unreadable file.
        if (text == null) {
            return new ArrayList<>();
        }
        try {
            byte[] content = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV. Content shorter than that makes GCMParameterSpec
            // throw IllegalArgumentException, which is caught below.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, content, 0, IV_LENGTH));
            // doFinal checks the tag, so a changed file or a different key throws
            // AEADBadTagException, a GeneralSecurityException.
            String json = new String(cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH), StandardCharsets.UTF_8);
            List<UserModel> userModelList = new Gson().fromJson(json, new TypeToken<ArrayList<UserModel>>() {}.getType());
            // Gson returns null for the JSON text null, so this check keeps the result non-null.
            return userModelList != null ? userModelList : new ArrayList<UserModel>();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtils.logeInternal(TAG, "readObjectEncryptedJSON", e);
            return new ArrayList<>();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     *
     * @return the text, or null when the stream cannot be read
     */
    public String readRawTextFile(InputStream inputStream) {
        // Try-with-resources closes the caller's stream, even when reading fails.
        try (InputStream input = inputStream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters intact
            // when they straddle a 4096-byte buffer boundary.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.logeInternal(TAG, "readRawTextFile", e);
            return null;
        }
    }

    private File getFile(String fileName) {
        // fileName is taken relative to the app's internal files directory.
        return new File(context.getFilesDir(), fileName);
    }

    private SecretKey getKey() throws GeneralSecurityException {
        // The key is kept in private SharedPreferences as Base64. If those preferences are cleared
        // the key is gone, and the saved list then reads as empty.
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String storedKey = preferences.getString(KEY_NAME, null);
        if (storedKey != null) {
            return new SecretKeySpec(Base64.decode(storedKey, Base64.NO_WRAP), "AES");
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // A 256-bit AES key is generated only when none is stored yet.
        keyGenerator.init(256);
        SecretKey key = keyGenerator.generateKey();
        // commit writes synchronously, so the key is on storage before the encrypted file that
        // depends on it is written.
        preferences.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
