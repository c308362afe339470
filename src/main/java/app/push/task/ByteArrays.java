/*
 * Byte-array helpers: a per-byte bit shift that rewrites the given array in place, and a XOR with
 * an equal-length key that fills a new array.
 */
package app.push.task;

public class ByteArrays {
    public static byte[] shiftBytes(byte[] data, int shift) {
        if (data == null) {
            return data;
        }
        for (int i = 0; i < data.length; i++) {
            // A negative shift moves bits left, so shift -2 turns 3 into 12; right shifts keep the
            // sign of negative bytes.
            if (shift < 0) {
                data[i] = (byte) (data[i] << -shift);
            } else {
                data[i] = (byte) (data[i] >> shift);
            }
        }
        return data;
    }

    public static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] result = null;
        if (data != null) {
            int length = data.length;
            // A length mismatch yields null instead of a result.
            if (key.length == length) {
                result = new byte[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (byte) (data[i] ^ key[i]);
                }
            }
        }
        return result;
    }
}
