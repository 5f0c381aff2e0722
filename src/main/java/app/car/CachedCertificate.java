package app.car;

import java.lang.ref.WeakReference;

abstract class CachedCertificate extends CertificateBase {
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes = EMPTY_REF;

    CachedCertificate(byte[] certData) {
        super(certData);
    }

    @Override
    final byte[] getBytes() {
        synchronized (this) {
            byte[] bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    protected abstract byte[] computeBytes();
}
