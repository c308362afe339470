/*
 * Builds an SSLParams holding a TLS socket factory and its X509 trust manager from an optional BKS
 * client key store and optional X.509 certificate streams. getSslSocketFactory first asks
 * prepareKeyManager for client keys, then prepareTrustManager for a trust manager built from the
 * given certificates. If certificates were given, the first X509 trust manager is wrapped in
 * DefaultTrustManager; otherwise the platform's default trust manager is used. A failed key load
 * silently yields no client keys. A failed certificate load closes every stream and throws
 * AssertionError.
 */
package com.calterio.muskmelon.utils;

import com.calterio.muskmelon.options.DefaultTrustManager;
import com.calterio.muskmelon.options.SSLParams;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLUtils {

    private static final String TAG = SSLUtils.class.getName();

    /**
     * Scans in array order and returns the first element that is an X509TrustManager, or null when
     * there is none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 获取ssl参数对象
     *
     * @param bksFile     密钥文件
     * @param password    密钥申请密码
     * @param certificate https 认证用
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream[] certificate) {
        SSLParams sslParams = new SSLParams();

        try {
            // 密钥加载
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            // 信任证书加载
            TrustManager[] trustManagers = prepareTrustManager(certificate);
            // 用上面得到的trustManagers初始化SSLContext，这样sslContext就会信任keyStore中的证书(HTTPS端锁)
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //初始化(多证书处理)
            X509TrustManager x509TrustManager;
            // trustManagers is null when no certificates were given.
            // Then the platform's default trust store is used instead.
            if (trustManagers != null) {
                // Reached only when at least one certificate was loaded; the factory built from
                // those certificates supplies the X509 manager that DefaultTrustManager wraps.
                x509TrustManager = new DefaultTrustManager(chooseTrustManager(trustManagers));
            } else {
                // 没有指定证书时使用系统默认的信任证书
                TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The cast selects the KeyStore overload of init, and null makes the factory use
                // the platform's default trust store.
                defaultFactory.init((KeyStore) null);
                x509TrustManager = chooseTrustManager(defaultFactory.getTrustManagers());
            }
            // Installs exactly one trust manager. SSLContext.init accepts null key managers, which
            // occur when there is no BKS file or its load failed. It also accepts a null
            // SecureRandom, which means the default random source.
            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            sslParams.sslSocketFactory = sslContext.getSocketFactory();

            // The same X509 manager is stored next to the socket factory, so a client that needs
            // both gets a matching pair.
            sslParams.trustManager = x509TrustManager;

            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions from TLS setup are rethrown unchecked as AssertionError, so
            // callers handle no checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 密钥处理
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            // A stream and a password are both required; if either is missing, no client key is
            // offered.
            if (bksFile == null || password == null) {
                return null;
            }
            // The store must be in BKS format, and one password unlocks both the store and its
            // keys. Any failure in these steps makes the method return null instead of throwing.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * 证书处理
     *
     * @param certificates 信任证书集合
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Null or empty input returns null, which makes getSslSocketFactory fall back to the
        // system trust store.
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // 创建一个默认类型的KeyStore，存储我们信任的证书
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store; entries can only be added after a
            // load.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases come from a running index, so three certificates are stored as "0", "1"
                // and "2".
                String certificateAlias = Integer.toString(index++);
                // Each stream is parsed as one X.509 certificate and closed right after; a failure
                // to close is not fatal.
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    e.getMessage();
                }
            }

            // 用我们之前的keyStore实例初始化TrustManagerFactory,这样tmf就会信任keyStore中的证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // On any failure every stream is closed before the error is rethrown as
            // AssertionError, including streams the loop already closed.
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException ignored) {
                }
            }
            throw new AssertionError(e);
        }
    }
}
