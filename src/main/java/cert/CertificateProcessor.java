/*
 * Contract that takes an X.509 certificate and returns an X.509 certificate.
 */
package cert;

import java.security.cert.X509Certificate;

public interface CertificateProcessor {
    X509Certificate processCertificate(
            X509Certificate cert
    );
}
