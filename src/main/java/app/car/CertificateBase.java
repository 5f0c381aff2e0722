package app.car;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Base class shared among all certificate types.
 * 
 * <p>Equality and the hash code are derived from the certificate bytes.
 */
abstract class CertificateBase extends CertificateStub {
    private int hash;
    protected CertificateBase(byte[] certData) {
        // The hash code is computed from the 25-byte prefix of the certificate.
        Preconditions.checkArgument(certData.length == 25);
        hash = Arrays.hashCode(certData);
    }

    protected static byte[] latin1Bytes(String certText) {
        try {
            return certText.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final ObjectWrapper getWrapper() {
        return WrapperConverter.wrap(getBytes());
    }

    @Override
    public final int getHash() {
        return hashCode();
    }

    abstract byte[] getBytes();

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CertificateWrapper)) {
            return false;
        }
        try {
            CertificateWrapper wrapper = (CertificateWrapper) obj;
            if (wrapper.getHash() != hashCode()) {
                return false;
            }
            ObjectWrapper wrappedBytes = wrapper.getWrapper();
            if (wrappedBytes == null) {
                return false;
            }
            byte[] objBytes = (byte[]) WrapperConverter.unwrap(wrappedBytes);
            return Arrays.equals(getBytes(), objBytes);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
