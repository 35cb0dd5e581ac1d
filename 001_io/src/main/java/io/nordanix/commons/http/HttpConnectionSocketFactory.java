/*
 * Plain-socket factory for Apache HttpClient that hands each new socket, along with the request
 * context, to ProxyUtil and returns whatever ProxyUtil gives back. INSTANCE is one shared
 * instance.
 */
package io.nordanix.commons.http;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

public class HttpConnectionSocketFactory
        extends PlainConnectionSocketFactory {

    public static final HttpConnectionSocketFactory INSTANCE = new HttpConnectionSocketFactory();

    @Override
    public Socket createSocket(final HttpContext context) throws IOException {

        return ProxyUtil.createSocket(context , super.createSocket(context));
    }

}
