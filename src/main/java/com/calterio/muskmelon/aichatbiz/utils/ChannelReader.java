/*
 * Reads channel settings: getChannelInfo parses the JSON from ChannelSource.readChannel into a
 * ChannelInfo, falling back to a default name on any failure. readContent takes a length-prefixed
 * block from the end of a file, where the last two bytes hold its little-endian length, and
 * DES-decrypts it in CBC mode when a key is given.
 */
package com.calterio.muskmelon.aichatbiz.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import channel.ChannelSource;

import org.json.JSONObject;

public class ChannelReader {

    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Fixed IV for every cipher call, so equal key and data always give equal output.
     */
    private static final byte[] IV = { 1, 3, 1, 4, 5, 2, 0, 1 };

    /**
     * DESKeySpec uses the first 8 UTF-8 bytes of key and throws if fewer exist; decryption throws
     * on input that is not whole 8-byte blocks or has bad padding.
     */
    private static byte[] cipher(int opmode, String key, byte[] data) throws Exception {
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes(CHARSET_NAME));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV);
        cipher.init(opmode, secretKey, iv);
        return cipher.doFinal(data);
    }

    private static byte[] decrypt(String key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] encrypt(String key, byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key, data);
    }

    /**
     * Never returns null: a null or unparsable channel string yields defaultName, isFirstPublish
     * false and a null ext; only sf equal to 1 counts as first publish.
     */
    public static ChannelInfo getChannelInfo(Context context, String defaultName) {
        String channelContent = ChannelSource.readChannel(context.getApplicationContext());
        // An empty string makes the JSONObject constructor throw, sending a missing channel to the
        // catch fallback.
        if (null == channelContent) {
            channelContent = "";
        }
        ChannelInfo ci = new ChannelInfo();
        try {
            JSONObject jo = new JSONObject(channelContent);
            String channelName = jo.optString("pn", defaultName);
            int sf = jo.optInt("sf", 0);
            ci.setChannelName(channelName);
            ci.setFirstPublish(sf == 1);
            JSONObject extJo = jo.optJSONObject("ext");
            if (null == extJo) {
                return ci;
            }
            Map<String, String> extMap = new HashMap<String, String>();
            Iterator<String> iterator = extJo.keys();
            while (iterator.hasNext()) {
                String errorKey = iterator.next();
                Object values = extJo.opt(errorKey);
                // Only number, boolean and string values are kept, as text; for example
                // {"a":1,"b":true,"c":[2]} gives a="1" and b="true".
                if (null != values && (values instanceof Number || values instanceof Boolean || values instanceof String)) {
                    extMap.put(errorKey, String.valueOf(values));
                }
            }
            ci.setExt(extMap);
        } catch (Exception e) {
            ci.setChannelName(defaultName);
            ci.setFirstPublish(false);
        }
        return ci;
    }

    /**
     * If the trailing bytes are 0x20 0x00, dataLength is 32 and the 32 bytes just before them are
     * read; a null or empty key returns them undecrypted.
     */
    private static byte[] read(File apkFile, String key) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(apkFile, "r");
        try {
            byte[] bytes = new byte[2];
            long length = raf.length();
            readFully(raf, length - 2, bytes);
            short dataLength = stream2Short(bytes, 0);

            byte[] data = new byte[dataLength];
            readFully(raf, length - 2 - dataLength, data);
            if (key != null && key.length() > 0) {
                data = decrypt(key, data);
            }
            return data;
        } finally {
            raf.close();
        }
    }

    /**
     * Any failure, such as a missing file, a bad length or a wrong key, becomes null.
     */
    public static String readContent(File apk, String key) {
        try {
            return new String(read(apk, key), CHARSET_NAME);
        } catch (Exception e) {
            return null;
        }
    }

    private static void readFully(RandomAccessFile raf, long position, byte[] buff) throws IOException {
        raf.seek(position);
        raf.readFully(buff);
    }

    private static byte[] short2Stream(short s) {
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocate(2);
        bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.putShort(s);
        bb.flip();
        return bb.array();
    }

    /**
     * array[offset] is the low byte, so {0x34, 0x12} gives 0x1234, which is 4660.
     */
    private static short stream2Short(byte[] array, int offset) {
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocate(2);
        bb.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put(array[offset]);
        bb.put(array[offset + 1]);
        return bb.getShort(0);
    }

    /**
     * Filled by getChannelInfo; ext stays null unless the JSON had an ext object.
     */
    public static class ChannelInfo {

        private String channelName;

        private boolean isFirstPublish;

        private Map<String, String> ext;

        public String getChannelName() {
            return channelName;
        }

        public Map<String, String> getExt() {
            return ext;
        }

        public boolean isFirstPublish() {
            return isFirstPublish;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setExt(Map<String, String> ext) {
            this.ext = ext;
        }

        public void setFirstPublish(boolean isFirstPublish) {
            this.isFirstPublish = isFirstPublish;
        }
    }
}
