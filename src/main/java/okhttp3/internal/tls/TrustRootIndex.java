/*
 * Finds, for a given certificate, the trusted CA certificate that issued and signed it.
 * TrustRootIndex.get chooses between two ways of doing this. If the trust manager's own class
 * declares findTrustAnchorByIssuerAndSignature, AndroidTrustRootIndex calls that method by
 * reflection. Otherwise BasicTrustRootIndex is built from the manager's accepted issuers and
 * matches on issuer name and then on signature. Both return null when nothing matches, and both
 * define equality from the state they hold.
 */
package okhttp3.internal.tls;

import com.didi.hotpatch.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public abstract class TrustRootIndex {
  public TrustRootIndex() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }

  }

  public static TrustRootIndex get(X509TrustManager trustManager) {
    Class trustManagerClass = trustManager.getClass();

    try {
      // getDeclaredMethod looks only at the concrete class, not its superclasses, so a trust
      // manager that only inherits this method falls back to the accepted-issuer index.
      Method method = trustManagerClass.getDeclaredMethod("findTrustAnchorByIssuerAndSignature", new Class[]{X509Certificate.class});
      // Access is granted once, before any lookup runs, and the IllegalAccessException branch in
      // AndroidTrustRootIndex relies on this.
      method.setAccessible(true);
      return new TrustRootIndex.AndroidTrustRootIndex(trustManager, method);
    } catch (NoSuchMethodException e) {
      return get(trustManager.getAcceptedIssuers());
    }
  }

  public static TrustRootIndex get(X509Certificate... caCerts) {
    return new TrustRootIndex.BasicTrustRootIndex(caCerts);
  }

  public abstract X509Certificate findByIssuerAndSignature(X509Certificate cert);

  static final class BasicTrustRootIndex extends TrustRootIndex {
    /**
     * Keyed by CA subject name. Several CAs may share one subject, for example an old key and a
     * renewed key under the same name, so each key maps to an insertion-ordered set.
     */
    private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts = new LinkedHashMap();

    BasicTrustRootIndex(X509Certificate... caCerts) {
      X509Certificate[] certs = caCerts;
      int length = caCerts.length;
      for (int index = 0; index < length; ++index) {
        X509Certificate ca = certs[index];
        X500Principal subjectDn = ca.getSubjectX500Principal();
        // The first CA with a given subject creates the set and later CAs join it; a certificate
        // equal to one already in the set is stored once.
        Set subjectCaCerts = (Set) this.subjectToCaCerts.get(subjectDn);
        if (subjectCaCerts == null) {
          subjectCaCerts = new LinkedHashSet(1);
          this.subjectToCaCerts.put(subjectDn, subjectCaCerts);
        }

        subjectCaCerts.add(ca);
      }

      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {
        }
      }

    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
      X500Principal issuer = cert.getIssuerX500Principal();
      // Candidates are the CAs whose subject equals the certificate's issuer. A name match alone
      // proves nothing, so each candidate's key is tested below.
      Set caCerts = (Set) this.subjectToCaCerts.get(issuer);
      if (caCerts == null) {
        return null;
      } else {
        Iterator iterator = caCerts.iterator();


        while (iterator.hasNext()) {
          X509Certificate caCert = (X509Certificate) iterator.next();
          PublicKey publicKey = caCert.getPublicKey();

          try {
            // verify throws when the signature was not made with this key, or on any other
            // failure. The catch moves on to the next candidate, and the first key that verifies
            // is the result.
            cert.verify(publicKey);
            return caCert;
          } catch (Exception e) {
          }
        }

        return null;
      }
    }

    @Override
    public boolean equals(Object other) {
      return other == this || other instanceof TrustRootIndex.BasicTrustRootIndex && ((TrustRootIndex.BasicTrustRootIndex) other).subjectToCaCerts.equals(this.subjectToCaCerts);
    }

    @Override
    public int hashCode() {
      return this.subjectToCaCerts.hashCode();
    }
  }

  static final class AndroidTrustRootIndex extends TrustRootIndex {
    private final X509TrustManager trustManager;
    private final Method findByIssuerAndSignatureMethod;

    AndroidTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
      this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
      this.trustManager = trustManager;
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {
        }
      }

    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
      try {
        // A null TrustAnchor means the platform found no trusted issuer; otherwise its trusted
        // certificate is returned.
        TrustAnchor anchor = (TrustAnchor) this.findByIssuerAndSignatureMethod.invoke(this.trustManager, new Object[]{cert});
        return anchor != null ? anchor.getTrustedCert() : null;
      } catch (IllegalAccessException e) {
        // setAccessible(true) in get precedes every call, so an access failure is reported as an
        // AssertionError rather than as a missing match.
        throw new AssertionError();
      } catch (InvocationTargetException e) {
        // An exception thrown inside the invoked method is reported as no match.
        return null;
      }
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      } else if (!(other instanceof TrustRootIndex.AndroidTrustRootIndex)) {
        return false;
      } else {
        TrustRootIndex.AndroidTrustRootIndex that = (TrustRootIndex.AndroidTrustRootIndex) other;
        return this.trustManager.equals(that.trustManager) && this.findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod);
      }
    }

    @Override
    public int hashCode() {
      // Combines the same two fields that equals compares, so equal indexes produce equal hashes.
      return this.trustManager.hashCode() + 31 * this.findByIssuerAndSignatureMethod.hashCode();
    }
  }
}
