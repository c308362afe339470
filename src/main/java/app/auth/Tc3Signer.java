/*
 * Builds a TC3-HMAC-SHA256 Authorization header value from a request's headers, payload and
 * credentials. buildAuthorization forms a canonical request from the sorted headers and the
 * SHA-256 of the JSON payload, then hashes that into a string to sign. It derives a signing key
 * through a chain of hmacSha256 calls and hex-encodes the final HMAC. Entries in the shared static
 * cache are drained into the payload map on each call.
 */
package app.auth;

import com.google.gson.Gson;

import app.request.RequestParams;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Tc3Signer {
    public final static Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Shared across threads and calls; entries present when buildAuthorization runs are moved into
     * that request's payload before it is serialized.
     */
    public static Map cache = new ConcurrentHashMap();

    public static String byteToHex(byte b) {
        // Splits the byte into its high and low nibbles, masking after the shift so sign extension
        // does not leak in; 0xAB gives 'a' then 'b', and forDigit yields lowercase letters.
        char[] array = {Character.forDigit((b >> 4) & 0x0f, 16), Character.forDigit(b & 0x0f, 16)};
        String s = new String(array);
        return s;
    }

    /**
     * 转换字节数组为十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    public static byte[] hmacSha256(byte[] key, String msg) {
        Mac hmacSha256 = null;
        try {
            hmacSha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec secKey = new SecretKeySpec(key, hmacSha256.getAlgorithm());
            hmacSha256.init(secKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return hmacSha256.doFinal(msg.getBytes(UTF_8));
    }

    public static String toJson2(Map var0) {
        return new Gson().toJson(var0);
    }

    public static String sha256Hex(String s) {
        byte[] d = null;
        try {
            d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytesToHex(d).toLowerCase();
    }


    public static String buildAuthorization(Map<String, String> headers, RequestParams requestParams) {

        String service = requestParams.getService();
        String httpRequestMethod = requestParams.getHttpRequestMethod();
        String region = requestParams.getRegion();
        String action = requestParams.getAction();
        String version = requestParams.getVersion();

        String timestamp = requestParams.getTimestamp() + "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 注意时区，否则容易出错
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The timestamp is in seconds, so appending "000" turns it into milliseconds; 86400
        // becomes 86400000 ms, one day after the epoch, and the UTC formatter turns that into the
        // yyyy-MM-dd date used in the credential scope.
        String date = sdf.format(new Date(Long.valueOf(timestamp + "000")));


        // TreeMap orders headers by case-sensitive key, so "Host" and "Content-Type" give signed
        // headers "content-type;host". Keys and values are both lowercased in the canonical lines.
        TreeMap<String, String> map = new TreeMap<>(headers);
        StringBuilder canonicalHeadersBuiler = new StringBuilder();
        StringBuilder signedHeadersBuiler = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {


            String canonicalHeadersStr = entry.getKey().toLowerCase() + ":" + entry.getValue().toLowerCase() + "\n";
            canonicalHeadersBuiler.append(canonicalHeadersStr);
            String signedHeadersStr = entry.getKey().toLowerCase() + ";";
            signedHeadersBuiler.append(signedHeadersStr);

        }
        // Drops the trailing ';'. Headers must not be empty, because with no entries this deletes
        // at index -1 and throws.
        signedHeadersBuiler.deleteCharAt(signedHeadersBuiler.length() - 1);
        String canonicalHeaders = canonicalHeadersBuiler.toString();
        String signedHeaders = signedHeadersBuiler.toString().toLowerCase();


        // ************* 步骤3：拼接规范请求串 *************
        String httpRequestMethodStr = "POST";
        String canonicalUri = "/";
        String canonicalQueryString = "";

        String payload = "";
        // Each cached key is removed as it is read and its value put into the map returned by
        // getPayload, so a cached entry is signed only once.
        if (cache != null && cache.size() > 0) {
            Map p = requestParams.getPayload();
            for (Object k : cache.keySet()) {
                Object v = cache.remove(k);
                if (v != null) {
                    p.put(k, v);
                }
            }
            payload = toJson2(p);
        } else {
            payload = toJson2(requestParams.getPayload());
        }

        String hashedRequestPayload = sha256Hex(payload);
        // The lines are method, URI, query string, header lines, signed header list and payload
        // hash. Each header line already ends in a newline, so a blank line follows the headers.
        String canonicalRequest = httpRequestMethodStr + "\n"
                + canonicalUri + "\n"
                + canonicalQueryString + "\n"
                + canonicalHeaders + "\n"
                + signedHeaders + "\n"
                + hashedRequestPayload;
        System.out.println(canonicalRequest);

        // ************* 步骤4：拼接待签名字符串 *************
        String algorithm = "TC3-HMAC-SHA256";

        String credentialScope = date + "/" + service + "/tc3_request";
        String hashedCanonicalRequest = sha256Hex(canonicalRequest);
        String stringToSign = algorithm + "\n"
                + timestamp + "\n"
                + credentialScope + "\n"
                + hashedCanonicalRequest;
        System.out.println(stringToSign);


        // ************* 步骤5：计算签名 *************
        byte[] secretDate = hmacSha256(("TC3" + requestParams.getSecretKey()).getBytes(UTF_8), date);
        byte[] secretService = hmacSha256(secretDate, service);
        byte[] secretSigning = hmacSha256(secretService, "tc3_request");
        byte[] signatureHex = hmacSha256(secretSigning, stringToSign);
        String signature = bytesToHex(signatureHex);


        // ************* 步骤6：拼接 Authorization *************
        return algorithm + " "
                + "Credential=" + requestParams.getSecretId() + "/" + credentialScope + ", "
                + "SignedHeaders=" + signedHeaders + ", "
                + "Signature=" + signature;
    }
}
