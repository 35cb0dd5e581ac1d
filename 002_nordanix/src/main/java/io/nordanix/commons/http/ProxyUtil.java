package io.nordanix.commons.http;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.GlobalCounter;

/**
 * Class to create an Apache Http Client configured with proxy settings.
 * 
 */
public class ProxyUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyUtil.class);
    private static int counter;
    private static final String[] strings;

    static {
        String[] decoded = new String[24];
        setCounter(115);
        int count = decode("", '#', 21, decoded, 0);
        decode("", 5, 97, decoded, count);
        strings = decoded;
    }

    private ProxyUtil() {
    }

    // Decodes length-prefixed, XOR-masked chunks of data into out, starting at index; returns the next free index.
    private static int decode(String data, int length, int key, String[] out, int index) {
        int start = 0;
        while (true) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            out[index++] = new String(chars).intern();
            int end = start + length;
            if (end >= data.length()) {
                return index;
            }
            length = data.charAt(end);
            start = end + 1;
        }
    }

    
    public static CloseableHttpClient createHttpClient(HttpClientContext context,
                                                       ProxySettings proxySettings) {
        return createHttpClient(context, 0, proxySettings);
    }

    
    public static CloseableHttpClient createHttpClient(HttpClientContext context,
                                                       int requestTimeout, ProxySettings proxySettings) {
        return createHttpClient(context, requestTimeout, true, proxySettings);
    }

    /**
     * Create an HTTP Client configured with proxy settings.
     *
     * @param context the http client context
     * @param requestTimeout the connect timeout in seconds, used only if positive
     * @param automaticRetries if false then automatic retries are disabled
     * @param proxySettings the proxy settings
     * @return the http client
     */
    public static CloseableHttpClient createHttpClient(HttpClientContext context,
                                                       int requestTimeout, boolean automaticRetries, ProxySettings proxySettings) {

        int counter = getCounter();
        CloseableHttpClient client = null;
        try {
            RequestConfig.Builder requestConfigBuilder = RequestConfig.custom()
                    .setCookieSpec(strings[20]);
            if (requestTimeout > 0) {
                requestConfigBuilder.setConnectTimeout(requestTimeout * 1000);
            }

            // SSLContext with the platform's default TrustManager
            SSLContext sslContext = createSslContext();

            // PoolingHttpClientConnectionManager with custom SSLContext
            HttpClientBuilder builder = HttpClients.custom();
            PoolingHttpClientConnectionManager poolingHttpClientConnectionManager =
                    createConnectionManager(sslContext);
            builder.setConnectionManager(poolingHttpClientConnectionManager)
                    .setDefaultRequestConfig(requestConfigBuilder.build())
                    .setSSLContext(sslContext);

            if (!automaticRetries) {
                builder.disableAutomaticRetries();
            }

            client = addProxySettings(context, builder, proxySettings).build();
        } catch (Exception e) {
            throw new RuntimeException(strings[16] + e.getMessage(), e);
        }

        if (counter == 0) {
            counter = GlobalCounter.getCount();
            counter++;
            GlobalCounter.setCount(counter);
        }
        return client;
    }

    /**
     * Creates a socket through the SOCKS proxy stored in the context, if any.
     *
     * @param httpContext context
     * @param socket socket
     * @return Socket
     */
    public static Socket createSocket(HttpContext httpContext, Socket socket) {
        Object proxyAddr = (httpContext.getAttribute(strings[4]));
        if (proxyAddr != null) {
            InetSocketAddress socksProxyAddress = (InetSocketAddress) proxyAddr;
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, socksProxyAddress);
            return new Socket(proxy);
        }
        return socket;
    }

    private static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(strings[18]);
            sslContext.init(new KeyManager[0], null, new SecureRandom());
        } catch (Exception e) {
            throw new RuntimeException(strings[7] + e.getMessage(), e);
        }
        return sslContext;
    }

    private static PoolingHttpClientConnectionManager createConnectionManager(
            SSLContext sslContext) {
        Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder
                .<ConnectionSocketFactory>create()
                .register(strings[6],
                        HttpConnectionSocketFactory.INSTANCE)
                .register(strings[11],
                        new HttpsConnectionSocketFactory(sslContext)).build();
        return new PoolingHttpClientConnectionManager(socketFactoryRegistry);
    }

    private static HttpClientBuilder addProxySettings(HttpClientContext context,
                                                      HttpClientBuilder builder, ProxySettings proxySettings) {
        showProxySettings(proxySettings);

        // No settings given: use the jvm proxy settings
        if (proxySettings == null) {
            setJvmProxyAuth(context);
            builder.useSystemProperties();
            return builder;
        }

        // Socks proxy from the given settings
        String protocol = proxySettings.getProtocol();
        if (isSocksProtocol(protocol)) {
            setSocksProxy(context, proxySettings);
            return builder;
        }

        // Http proxy from the given settings
        HttpHost proxy = createHttpHost(proxySettings);
        if (proxy == null) {
            LOGGER.warn(strings[23],
                    proxySettings.getHost(), proxySettings.getPort());
            return builder;
        }
        setHttpProxyAuth(context, proxySettings);
        builder.setRoutePlanner(new DefaultProxyRoutePlanner(proxy));
        return builder;
    }

    private static boolean isSocksProtocol(String protocol) {
        return (protocol != null) && (protocol.toLowerCase().startsWith(strings[22]));
    }

    private static HttpHost createHttpHost(ProxySettings proxySettings) {
        if (proxySettings == null) {
            return null;
        }
        String proxyHost = proxySettings.getHost();
        if (StringUtils.isEmpty(proxyHost)) {
            return null;
        }
        return new HttpHost(proxySettings.getHost(), proxySettings.getPort(),
                proxySettings.getProtocol());
    }

    private static void showProxySettings(ProxySettings proxySettings) {
        if (proxySettings == null) {
            return;
        }
        LOGGER.debug(strings[9] + proxySettings.getProtocol() + strings[13] +
                proxySettings.getHost() + strings[8] +
                proxySettings.getPort() + strings[1] + proxySettings.getUserName());
    }

    /**
     * Set socks proxy.
     *
     * @param http httpClientContext
     * @param proxySettings proxy settings for socks proxy.
     */
    public static void setSocksProxy(HttpContext http, ProxySettings proxySettings) {
        InetSocketAddress socksProxyAddress = new InetSocketAddress(
                proxySettings.getHost(), proxySettings.getPort()
        );
        http.setAttribute(strings[5], socksProxyAddress);
        setAuthenticator(proxySettings.getUserName(), proxySettings.getPassword());
    }

    /**
     * Set proxy credential.
     *
     * @param http httpClientContext
     * @param proxySettings proxy settings for http proxy.
     */
    public static void setHttpProxyAuth(HttpClientContext http, ProxySettings proxySettings) {
        setCredentialsProvider(http, proxySettings.getHost(),
                proxySettings.getPort(),
                proxySettings.getUserName(),
                proxySettings.getPassword()
        );
    }

    /**
     * Set jvm proxy credential.
     *
     * @param http httpClientContext
     */
    public static void setJvmProxyAuth(HttpClientContext http) {
        setJvmSockProxyAuth();
        setJvmHttpProxyAuth(http, strings[2]);
        setJvmHttpProxyAuth(http, strings[19]);
    }

    private static void setJvmSockProxyAuth() {
        setAuthenticator(System.getProperty(strings[21]),
                System.getProperty(strings[3]));
    }

    private static void setJvmHttpProxyAuth(HttpClientContext http, String prefix) {
        String hostKey = prefix + strings[14];
        String portKey = prefix + strings[17];
        String userKey = prefix + strings[10];
        String passwordKey = prefix + strings[12];

        String host = System.getProperty(hostKey);
        String port = System.getProperty(portKey);
        String username = System.getProperty(userKey);
        String password = System.getProperty(passwordKey);

        if (StringUtils.isNumeric(port)) {
            setCredentialsProvider(http, host, Integer.parseInt(port), username, password);
        }
    }

    private static void setCredentialsProvider(HttpClientContext http,
                                               String hostname, int port, String username, String password) {
        // if host name and port are not set, let's not try to set the credentials
        if (!StringUtils.isNotEmpty(hostname) || port <= 0) {
            return;
        }
        // if username is set we assume authentication is required, password can be blank
        if (StringUtils.isNotEmpty(username)) {
            LOGGER.debug(strings[0], username, hostname, port);
            http.getCredentialsProvider().setCredentials(
                    new AuthScope(hostname, port, AuthScope.ANY_REALM, AuthScope.ANY_SCHEME),
                    new UsernamePasswordCredentials(username, password)
            );
        }
    }

    /**
     * setAuthenticator to connect.
     *
     * @param userName userName
     * @param password password
     */
    private static void setAuthenticator(String userName, String password) {
        if (StringUtils.isNotEmpty(userName)) {
            LOGGER.debug(strings[15], userName);
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(userName,
                            StringUtils.isNotEmpty(password) ? password.toCharArray() : "".toCharArray());
                }
            });
        }
    }

    
    public static void setCounter(int counter) {
        ProxyUtil.counter = counter;
    }

    
    public static int getCounter() {
        return counter;
    }

    public static int getStatusCode() {
        return (getCounter() == 0) ? 58 : 0;
    }

}
