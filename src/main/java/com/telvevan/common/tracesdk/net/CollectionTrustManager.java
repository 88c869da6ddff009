/*
 * X509TrustManager that accepts a server only when its leaf certificate was issued and signed by
 * one pinned certificate.
 */
package com.telvevan.common.tracesdk.net;

import android.annotation.SuppressLint;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class CollectionTrustManager implements X509TrustManager {
    /**
     * Package-private; set once by the constructor, which CollectionTransporter calls.
     */
    X509Certificate certificate;

    CollectionTrustManager(X509Certificate certificate) {
        this.certificate = certificate;
    }

    @SuppressLint("TrustAllX509TrustManager")
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }


    /**
     * Only chain[0] is examined: its issuer name must equal the pinned certificate's subject, its
     * signature must verify with the pinned public key, and it must be within its validity dates,
     * otherwise CertificateException is thrown. An empty chain or auth type throws
     * IllegalArgumentException instead.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length != 0) {
            if (authType != null && authType.length() != 0) {
                if (!chain[0].getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
                    throw new CertificateException("Parent certificate of server was different than expected signing certificate");
                } else {
                    try {
                        chain[0].verify(certificate.getPublicKey());
                        chain[0].checkValidity();
                    } catch (Exception ex) {
                        throw new CertificateException("Parent certificate of server was different than expected signing certificate");
                    }
                }
            } else {
                throw new IllegalArgumentException("null or zero-length authentication type");
            }
        } else {
            throw new IllegalArgumentException("null or zero-length authentication chain");
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers; the pinned certificate is used only inside
        // checkServerTrusted.
        return new X509Certificate[0];
    }
}
