/*
 * Builds a TLS socket factory whose server checks are done by a CollectionTrustManager pinned to a
 * single certificate passed in as a string. The constructor parses the certificate, wraps it in
 * the trust manager and initializes an SSLContext with it. Callers then take the resulting factory
 * from getSslSocketFactory.
 */
package com.telvevan.common.tracesdk.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CollectionTransporter {
    private final CollectionTrustManager trustManager;
    private final SSLSocketFactory sslSocketFactory;

    public CollectionTransporter(String certificate) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        X509Certificate x509Certificate = parseCertificate(certificate);
        this.trustManager = new CollectionTrustManager(x509Certificate);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null random source make SSLContext use its defaults; only the
        // trust manager is custom.
        sslContext.init(null, new TrustManager[]{this.trustManager}, null);

        this.sslSocketFactory = sslContext.getSocketFactory();
    }

    private static X509Certificate parseCertificate(String certificate) {
        X509Certificate x509Certificate = null;
        // A null or blank string yields a null certificate instead of an error, while non-blank
        // text that is not a valid X.509 certificate throws IllegalArgumentException.
        if (certificate != null && !certificate.trim().isEmpty()) {
            // getBytes uses the platform default charset, which is enough for PEM text because it
            // is ASCII.
            InputStream certInputStream = new ByteArrayInputStream(certificate.getBytes());
            try {
                x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certInputStream);
            } catch (Exception e) {
                throw new IllegalArgumentException("Certificate could not be parsed", e);
            } finally {
                if (certInputStream != null) {
                    try {
                        certInputStream.close();
                    } catch (Throwable ex) {
                    }
                }
            }
        }
        return x509Certificate;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }
}
