/*
 * An SSL socket factory for the HTTP client whose two overridden creation paths take their sockets
 * from a TLS context rather than from the base factory. The keystore passed in only configures the
 * superclass.
 */
package gg.op.lol.android.utility.simpleHttpClient;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

public class MySSLSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		// the platform's default trust managers verify the server certificate
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
							   boolean autoClose) throws IOException {
		// Wraps an already connected socket in TLS for the given host and port; autoClose decides
		// whether closing the TLS socket also closes the underlying one.
		return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

}
