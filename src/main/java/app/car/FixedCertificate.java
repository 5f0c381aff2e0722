package app.car;

import java.util.Arrays;

final class FixedCertificate extends CertificateBase {
    private final byte[] bytes;

    FixedCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }
    
	@Override
    final byte[] getBytes() {
	    return bytes;
	}
}
