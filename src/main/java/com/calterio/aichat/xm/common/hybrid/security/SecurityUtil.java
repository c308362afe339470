/*
 * Reads a hybrid bundle's manifest.json from a folder on disk or from the app's assets and
 * AES-decrypts it, with the 16-character salt.text of the same folder as the IV and a process-wide
 * secret key. parseManifest then turns the decrypted text into a HybridManifest. It also hashes
 * files to MD5 hex and decides whether a WebView URL is an accepted source. setSecretKey must be
 * called before any decrypt, since the static key is read at call time and rejected unless it is
 * exactly 16 characters long.
 */
package com.calterio.aichat.xm.common.hybrid.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.calterio.aichat.xm.common.hybrid.utils.DomainUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    /**
     * With NoPadding the ciphertext must be a whole number of 16-byte blocks or doFinal throws,
     * and any filler at the end of the plaintext is returned unchanged.
     */
    private static final String CBC_NO_PADDING = "AES/CBC/NoPadding";
    /**
     * Key and salt are checked by character count and then converted with getBytes, so 16
     * single-byte characters give a 128-bit key and a 16-byte IV.
     */
    private static final int KEY_LENGTH = 16;
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final String MANIFEST_FILE = "manifest.json";
    private static final String SALT_FILE = "salt.text";
    /**
     * Defaults to true. It is only read and written through isSecurityCheck and setSecurityCheck,
     * and no method of this class consults it itself.
     */
    private static boolean securityCheck = true;

    private static String secretKey;

    /**
     * Each byte becomes two lowercase hex characters, high nibble first. The masks keep negative
     * bytes in range, so byte -1 (0xFF) gives "ff".
     */
    private static String bufferToHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b & 0xF0) >>> 4]).append(HEX_DIGITS[b & 0x0F]);
        }

        return sb.toString();
    }

    /**
     * body is turned back into bytes with ISO-8859-1, which maps each char 0..255 to exactly one
     * byte and so matches how readLatin1 built the string; with isEncode those bytes are
     * Base64-decoded first. Any exception inside the try, including an iv whose length is not 16,
     * is rethrown as ERROR_DECRYPT.
     */
    private static String decrypt(String body, String iv, boolean isEncode) throws HybridException {
        byte[] keyBytes = getRawKey(secretKey);
        if (keyBytes == null) {
            throw HybridException.decrypt("Error: SecretKey's length not be " + KEY_LENGTH);
        }

        try {
            byte[] encrypted = body.getBytes("ISO-8859-1");
            if (isEncode) {
                encrypted = Base64.decode(encrypted, Base64.DEFAULT);
            }

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] saltBytes = getRawKey(iv);
            IvParameterSpec ivspec = new IvParameterSpec(saltBytes);

            Cipher cipher = Cipher.getInstance(CBC_NO_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

            // The plaintext bytes are decoded with the platform default charset.
            byte[] result = cipher.doFinal(encrypted);
            return new String(result);
        } catch (Exception e) {
            throw HybridException.decrypt("Error: decrypt manifest fail: " + e.getMessage());
        }
    }

    /**
     * The salt is checked before the manifest is read, so a missing, empty or wrong-length
     * salt.text fails without touching manifest.json. A missing or unreadable manifest comes back
     * null and is reported as ERROR_DECRYPT.
     */
    public static String decryptManifest(String folder, boolean isEncode) throws HybridException {
        String salt = readSalt(folder);
        if (TextUtils.isEmpty(salt)) {
            throw HybridException.decrypt("Error: Salt value must not be null");
        }

        if (salt != null && salt.length() != KEY_LENGTH) {
            throw HybridException.decrypt("Error: Salt's length must be " + KEY_LENGTH);
        }

        String payload = readManifest(folder);
        if (TextUtils.isEmpty(payload)) {
            throw HybridException.decrypt("Error: Manifest must not be null");
        }

        return decrypt(payload, salt, isEncode);
    }

    /**
     * Same flow as decryptManifest, but it opens folder/salt.text and folder/manifest.json from
     * the APK assets. readTextFromAssets drops line breaks, so a trailing newline in the salt does
     * not count toward the 16 characters.
     */
    public static String decryptManifestFromAssets(Context context, String folder, boolean isEncode) throws HybridException {
        String salt = readTextFromAssets(context, folder + File.separator + SALT_FILE);
        if (TextUtils.isEmpty(salt)) {
            throw HybridException.decrypt("Error: Salt value must not be null");
        }

        if (salt != null && salt.length() != KEY_LENGTH) {
            throw HybridException.decrypt("Error: Salt's length must be " + KEY_LENGTH);
        }

        // A failed open is only printed; payload stays null, and the emptiness check below turns
        // it into ERROR_DECRYPT.
        String payload = null;
        try {
            payload = readLatin1(context.getAssets().open(folder + File.separator + MANIFEST_FILE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(payload)) {
            throw HybridException.decrypt("Error: Manifest must not be null");
        }

        return decrypt(payload, salt, isEncode);
    }

    /**
     * Streams the asset through MD5 in 1024-byte chunks and returns 32 lowercase hex characters.
     * An empty name returns null, and any open or read failure throws ERROR_CHECK naming the
     * asset.
     */
    public static String getAssetsFileMD5(Context context, String assertFile) throws HybridException {
        if (!TextUtils.isEmpty(assertFile)) {
            MessageDigest messagedigest;
            try {
                messagedigest = MessageDigest.getInstance("MD5");
                InputStream is = context.getAssets().open(assertFile);
                byte[] buffer = new byte[1024];
                int numread = 0;
                while ((numread = is.read(buffer, 0, buffer.length)) != -1) {
                    messagedigest.update(buffer, 0, numread);
                }

                is.close();
            } catch (Exception e) {
                throw HybridException.check("Error: get assets md5 fail: " + assertFile);
            }

            return bufferToHex(messagedigest.digest());
        }

        return null;
    }

    /**
     * Same digest for a file on disk. A null file, a missing file or a directory returns null
     * instead of throwing.
     */
    public static String getFileMD5(File file) throws HybridException {
        if (file != null && file.isFile()) {
            MessageDigest messagedigest;
            try {
                messagedigest = MessageDigest.getInstance("MD5");
                FileInputStream is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int numread = 0;
                while ((numread = is.read(buffer, 0, buffer.length)) != -1) {
                    messagedigest.update(buffer, 0, numread);
                }

                is.close();
            } catch (Exception e) {
                throw HybridException.check("Error: get file md5 fail: " + file.getAbsolutePath());
            }

            return bufferToHex(messagedigest.digest());
        }
        return null;
    }

    /**
     * Returns bytes only for exactly 16 characters; null or any other length gives null. For
     * example, a 15-character secret key makes decrypt throw its "SecretKey's length" error.
     */
    private static byte[] getRawKey(String key) {
        int keyLength = key == null ? 0 : key.length();
        if (keyLength == KEY_LENGTH) {
            return key.getBytes();
        }

        return null;
    }

    public static boolean isSafeSource(WebView webView, String sourceUrl, boolean needCheckDomain) {
        Context weakRefContext = webView != null ? webView.getContext() : null;

        if (!TextUtils.isEmpty(sourceUrl) && weakRefContext != null) {

            if (sourceUrl.startsWith("file")) {
                return sourceUrl.startsWith("file:///android_asset")
                        || sourceUrl.startsWith("file:///data/data/" + weakRefContext.getPackageName())
                        || sourceUrl.startsWith("file://" + weakRefContext.getFilesDir());
            }
            if (!needCheckDomain) {
                return true;
            }
            return DomainUtil.isMFWRequest(sourceUrl);
        }

        return false;
    }

    public static boolean isSecurityCheck() {
        return securityCheck;
    }

    /**
     * Null or empty text returns null rather than throwing, so callers must handle a null
     * manifest. Malformed JSON is rethrown as ERROR_JSON.
     */
    public static HybridManifest parseManifest(String manifest) throws HybridException {
        if (TextUtils.isEmpty(manifest)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(manifest, HybridManifest.class);
        } catch (Exception e) {
            throw HybridException.json("Error: manifest json parse fail: " + e.getMessage());
        }
    }

    /**
     * Returns null for an empty folder, a missing or unreadable manifest.json, or a read error,
     * which is printed and swallowed.
     */
    private static String readManifest(String folder) {
        if (TextUtils.isEmpty(folder)) {
            return null;
        }

        String payload = null;
        File manifest = new File(folder, MANIFEST_FILE);
        if (manifest.exists() && manifest.canRead()) {
            try {
                payload = readLatin1(new FileInputStream(manifest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    /**
     * Decoding as ISO-8859-1 maps every byte to one char, so arbitrary ciphertext survives the
     * trip through a String and back in decrypt. The stream is closed in every case.
     */
    private static String readLatin1(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int numread;
            while ((numread = is.read(buffer)) != -1) {
                out.write(buffer, 0, numread);
            }
            return out.toString("ISO-8859-1");
        } finally {
            is.close();
        }
    }

    /**
     * Same lookup as readManifest, but for salt.text, read as text through readTextFromFile.
     */
    private static String readSalt(String folder) {
        if (TextUtils.isEmpty(folder)) {
            return null;
        }

        String payload = null;
        File manifest = new File(folder, SALT_FILE);
        if (manifest.exists() && manifest.canRead()) {
            try {
                payload = readTextFromFile(manifest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return payload;
    }

    /**
     * Concatenates all lines with their terminators removed. It returns "" rather than null when
     * the asset cannot be opened.
     */
    private static String readTextFromAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            is.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Copies characters one at a time while the reader reports ready, decoding with the default
     * charset and keeping newlines. A salt.text ending in a newline therefore has 17 characters
     * and fails the length check in decryptManifest.
     */
    private static String readTextFromFile(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader is = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            while (is.ready()) {
                sb.append((char) is.read());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Stored statically, so it applies to every later decrypt call in the process until it is
     * replaced.
     */
    public static void setSecretKey(String key) {
        secretKey = key;
    }

    public static void setSecurityCheck(boolean check) {
        securityCheck = check;
    }

}
