/*
 * An SSLSocketFactory that hands every socket and cipher-suite call to the factory of the default
 * SSLContext. It also keeps the X509TrustManager from the platform's default TrustManagerFactory,
 * so a socket factory and a matching trust manager come from one object. Both are fixed once in
 * the constructor and never change afterwards.
 */
package app.car;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Default TLS: sockets come from the default SSLContext, and certificates are checked by the
 * platform's default trust manager.
 */
public class TlsContext extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    /**
     * If any lookup fails, construction fails with NoSuchAlgorithmException or
     * KeyManagementException, and no partly built object is left.
     */
    public TlsContext() throws KeyManagementException, NoSuchAlgorithmException {
        this.delegate = SSLContext.getDefault().getSocketFactory();
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            // KeyStoreException is wrapped so that callers handle only the two exceptions the
            // constructor declares.
            throw new KeyManagementException(e);
        }
        X509TrustManager found = null;
        // Takes the first X509TrustManager in the returned order. If there is none, construction
        // fails instead of leaving the field null.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyManagementException("No X509TrustManager");
        }
        this.trustManager = found;
    }

    /**
     * Returns the one X509TrustManager chosen in the constructor, the same instance on every call.
     */
    public X509TrustManager getTrustManagers() {
        return trustManager;
    }

    /**
     * The cipher-suite lists come straight from the delegate, so they match the sockets it
     * creates.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
