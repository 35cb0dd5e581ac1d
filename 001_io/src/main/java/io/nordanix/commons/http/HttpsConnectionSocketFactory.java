/*
 * Opens HTTPS sockets through Apache's SSL socket factory but lets ProxyUtil.createSocket swap in
 * a SOCKS-proxied socket when the request context carries a SOCKS address.
 */
package io.nordanix.commons.http;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

public class HttpsConnectionSocketFactory
        extends SSLConnectionSocketFactory {

    public HttpsConnectionSocketFactory(final SSLContext sslContext) {

        super(sslContext);
    }

    @Override
    public Socket createSocket(final HttpContext context) throws IOException {

        return ProxyUtil.createSocket(context , super.createSocket(context));
    }

}
