/*
 * Builds Apache HttpClient clients that ignore cookies, use a TLS context with default trust and a
 * pooled connection manager, and route through a proxy chosen from ProxySettings or, without
 * settings, from JVM system properties. HTTP proxies are set on the builder as a route planner,
 * with credentials placed in the caller's context. SOCKS proxies are instead stored under the
 * context attribute socks.host, which createSocket reads when a socket is opened, so requests must
 * run with the same HttpClientContext passed at build time. SOCKS credentials go into the JVM-wide
 * default Authenticator, which affects every connection in the process.
 */
package io.nordanix.commons.http;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.Socket;
import java.net.URISyntaxException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.CookieSpecs;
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

@SuppressWarnings("deprecation")
public class ProxyUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProxyUtil.class);
	/**
	 * Context attribute key shared by setSocksProxy, which writes an InetSocketAddress under it,
	 * and createSocket, which reads it.
	 */
	private static final String KEY_NAME_SOCKS_ADDRESS = "socks.host";

	private ProxyUtil() {

	}

	public static CloseableHttpClient createHttpClient(
			final HttpClientContext httpClientContext ,
			final ProxySettings proxySettings
			) {

		// A timeout of 0 leaves the library's default connect timeout, and retries stay enabled.
		return createHttpClient(httpClientContext , 0 , proxySettings);
	}

	public static CloseableHttpClient createHttpClient(
			final HttpClientContext httpClientContext ,
			final int requestTimeout ,
			final ProxySettings proxySettings
			) {

		return createHttpClient(httpClientContext , requestTimeout , true , proxySettings);
	}

	/**
	 * Create an HTTP Client configured with proxy settings.
	 *
	 * @param httpClientContext the http client context
	 * @param requestTimeout the connect timeout in seconds, used only if positive
	 * @param automaticRetries if false then automatic retries are disabled
	 * @param proxySettings the proxy settings
	 * @return the http client
	 */
	public static CloseableHttpClient createHttpClient(
			final HttpClientContext httpClientContext ,
			final int requestTimeout ,
			final boolean automaticRetries ,
			final ProxySettings proxySettings
			) {

		final CloseableHttpClient client;
		try { 

			// prepare the custom request configuration
			final RequestConfig.Builder requestConfigBuilder = RequestConfig.custom()
					.setCookieSpec(CookieSpecs.IGNORE_COOKIES);
			if (requestTimeout > 0) {
				// Seconds become milliseconds: 30 becomes 30000; zero or negative leaves the
				// connect timeout unset.
				requestConfigBuilder.setConnectTimeout(requestTimeout * 1000);
			}
			final RequestConfig customizedRequestConfig = requestConfigBuilder.build();

			// prepare the ssl context and connection manager
			final SSLContext sslContext = createSslContext();
			final PoolingHttpClientConnectionManager connectionManager = createConnectionManager(sslContext);

			// prepare the custom client builder.
			HttpClientBuilder clientBuilder = HttpClients.custom()
					.setConnectionManager(connectionManager)
					.setDefaultRequestConfig(customizedRequestConfig)
					.setSSLContext(sslContext);
			if (!automaticRetries) {
				clientBuilder.disableAutomaticRetries();
			}
			// Besides changing the builder, proxy setup may write credentials and the socks.host
			// attribute into httpClientContext.
			clientBuilder = addProxySettings(httpClientContext , clientBuilder , proxySettings); 

			client = clientBuilder.build();

		} catch (Exception ex) {

			throw new RuntimeException("Cannot create HTTP client: " + ex.getMessage() , ex);
		}

		return client;
	}

	public static Socket createSocket(
			final HttpContext context ,
			final Socket delegateSocket
			) {

		final Object socksAddressObject = context.getAttribute(KEY_NAME_SOCKS_ADDRESS);

		if (socksAddressObject != null) {

			// Only an InetSocketAddress may sit under this key; another type fails the cast.
			final InetSocketAddress inetSocketAddress = (InetSocketAddress)socksAddressObject;
			final Proxy proxy = new Proxy(Proxy.Type.SOCKS , inetSocketAddress);
			// The returned socket is not yet connected and routes through the SOCKS proxy; the
			// delegate socket is not used.
			return new Socket(proxy);

		} else {

			return delegateSocket;
		}
	}

	private static SSLContext createSslContext() {

		try {

			final SSLContext sslContext = SSLContext.getInstance("TLS");

			// An empty key manager array means no client certificate is offered; null trust
			// managers make JSSE use its default trust store.
			sslContext.init(
					new KeyManager[ 0 ] ,
					null ,
					new SecureRandom()
					);

			return sslContext;

		} catch (Exception ex) {

			throw new RuntimeException("Cannot create ssl context: " + ex.getMessage() , ex);
		}
	}

	private static PoolingHttpClientConnectionManager createConnectionManager(
			final SSLContext sslContext
			) {

		// The https factory consults createSocket, so SOCKS routing through the context attribute
		// also covers TLS connections.
		final Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http" , HttpConnectionSocketFactory.INSTANCE)
				.register("https" , new HttpsConnectionSocketFactory(sslContext))
				.build();

		return new PoolingHttpClientConnectionManager(registry);
	}

	private static HttpClientBuilder addProxySettings(
			final HttpClientContext httpClientContext ,
			HttpClientBuilder clientBuilder ,
			final ProxySettings proxySettings
			) throws URISyntaxException {

		showProxySettings(proxySettings);

		if (proxySettings != null) {

			// getProtocol() must be non-null, since isSocksProtocol lowercases it; a SOCKS proxy
			// leaves the builder's routing unchanged and works only through the context attribute.
			if (isSocksProtocol(proxySettings.getProtocol())) {

				setSocksProxy(httpClientContext , proxySettings);

			} else {

				final HttpHost proxyHost = createHttpHost(proxySettings);

				// An empty host falls back to a direct connection with no proxy credentials,
				// logging a warning instead of failing.
				if (proxyHost == null) {

					LOGGER.warn("Failed to create http(s) proxy host: host={}, port={}" , proxySettings.getHost() , proxySettings.getPort());
					return clientBuilder;
				}

				setHttpProxyAuth(httpClientContext , proxySettings);
				clientBuilder = clientBuilder.setRoutePlanner(new DefaultProxyRoutePlanner(proxyHost));
			}

		} else {

			// Without settings, both the credentials taken from JVM properties and the builder's
			// system-property mode are applied.
			setJvmProxyAuth(httpClientContext);
			clientBuilder = clientBuilder.useSystemProperties();
		}

		return clientBuilder;
	}

	private static boolean isSocksProtocol(final String protocol) {

		final String protocolName = protocol.toLowerCase();
		// Case-insensitive prefix test: SOCKS5 and socks4 match, http and https do not.
		return protocolName.startsWith("socks");
	}

	private static HttpHost createHttpHost(final ProxySettings proxySettings) {

		if (proxySettings == null) {

			return null;
		}

		final String url = proxySettings.getHost();

		if (StringUtils.isEmpty(url)) {

			return null;

		} else {

			return new HttpHost(
					proxySettings.getHost() , 
					proxySettings.getPort() , 
					proxySettings.getProtocol()
					);
		}
	}

	private static void showProxySettings(final ProxySettings proxySettings) {

		if (proxySettings == null) {

			return;
		}

		LOGGER.debug(
				"Using proxy-server type: " + proxySettings.getProtocol() + 
				", host: " + proxySettings.getHost() +
				", port: " + proxySettings.getPort() +
				", user: " + proxySettings.getUserName()
				);
	}

	public static void setSocksProxy(
			final HttpContext context , 
			final ProxySettings proxySettings
			) {

		// The InetSocketAddress constructor tries to resolve the host name now, at client build
		// time, rather than per connection.
		final InetSocketAddress inetSocketAddress = new InetSocketAddress(
				proxySettings.getHost() , 
				proxySettings.getPort()
				);

		context.setAttribute(KEY_NAME_SOCKS_ADDRESS , inetSocketAddress);
		// Credentials go to the process-wide Authenticator, and only when a user name is set.
		setAuthenticator(proxySettings.getUserName() , proxySettings.getPassword());
	}

	public static void setHttpProxyAuth(
			final HttpClientContext context ,
			final ProxySettings proxySettings
			){

		setCredentialsProvider(
				context ,
				proxySettings.getHost() ,
				proxySettings.getPort() ,
				proxySettings.getUserName() ,
				proxySettings.getPassword()
				);
	}

	public static void setJvmProxyAuth(final HttpClientContext context){

		// Reads java.net.socks.username and password, then http and https proxyHost, proxyPort,
		// proxyUser and proxyPassword; the same user and password rules apply as for explicit
		// settings.
		setJvmSockProxyAuth();
		setJvmHttpProxyAuth(context , "http");
		setJvmHttpProxyAuth(context , "https");
	}

	private static void setJvmSockProxyAuth() {

		final String username = System.getProperty("java.net.socks.username");
		final String password = System.getProperty("java.net.socks.password");	

		setAuthenticator(username , password);
	}

	private static void setJvmHttpProxyAuth(final HttpClientContext context , final String scheme) {

		final String host = System.getProperty(scheme.concat(".proxyHost"));
		final String port = System.getProperty(scheme.concat(".proxyPort"));
		final String username = System.getProperty(scheme.concat(".proxyUser"));
		final String password = System.getProperty(scheme.concat(".proxyPassword"));

		// isNumeric rejects null, empty and signed values, so a missing or malformed port skips
		// credentials: 8080 is used, while -1 or an unset property is not.
		if (StringUtils.isNumeric(port)) {

			setCredentialsProvider(
					context ,
					host ,
					Integer.parseInt(port) ,
					username ,
					password
					);
		}
	}

	private static void setCredentialsProvider(
			final HttpClientContext context ,
			final String host ,
			final int port ,
			final String username ,
			final String password
			){

		// Credentials are registered only with a non-empty host, a positive port and a non-empty
		// user; a null password still passes through.
		if(StringUtils.isNotEmpty(host) && port > 0 && StringUtils.isNotEmpty(username)) {

			LOGGER.debug("Add the credential {} to host {}:{}" , username , host , port);
			// The scope matches any realm and scheme at exactly this host and port, so a proxy on
			// another port gets no credentials.
			context.getCredentialsProvider().setCredentials(
					new AuthScope(host , port , AuthScope.ANY_REALM , AuthScope.ANY_SCHEME) , 
					new UsernamePasswordCredentials(username , password)
					);
		}
	}

	private static void setAuthenticator(final String username , final String password) {

		if ( StringUtils.isNotEmpty(username)) {

			LOGGER.debug("Set default authenticator to the user {}" , username);

			// Replaces the JVM-wide default for all later connections; an empty user name leaves
			// any earlier authenticator in place.
			Authenticator.setDefault(
					new Authenticator() {
						@Override
						protected PasswordAuthentication getPasswordAuthentication() {

							// The same user and password answer every prompt, whatever host asks;
							// a null or empty password becomes an empty char array.
							return new PasswordAuthentication(
									username , 
									StringUtils.isNotEmpty(password) ? password.toCharArray() : "".toCharArray()
									);
						}
					}
					);
		}
	}
}
