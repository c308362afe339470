package com.calterio.muskmelon.options;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A socket factory and the trust manager it was made with, as OkHttpClient.Builder.sslSocketFactory
 * takes them.
 */
public class SSLParams {
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
}
