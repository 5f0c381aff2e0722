package app.car;

final class KnownCertificates {
    static final CertificateBase[] CERTIFICATES = {
            new LegacyCertificate(CertificateBase.latin1Bytes("")),
            new ReleaseCertificate(CertificateBase.latin1Bytes("")),
    };
}
