/*
 * Sends GET, JSON POST and multipart upload requests to a REST API through a shared Apache
 * HttpClient, with basic credentials cached for the target host so they are sent preemptively. The
 * constructor derives the base URL and host, builds the auth context and client, then creates the
 * API resources, which receive this executor. Every request passes through executeWithRetry, which
 * resends while the response handler raises RateLimitException. Log prefixes, header names and
 * messages are read by index from a string table filled once in the static initializer.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.Gson;

import io.nordanix.commons.http.ProxySettings;
import io.nordanix.commons.http.ProxyUtil;
import io.nordanix.testrail.client.api.ApiFactory;
import io.nordanix.testrail.client.api.ApiResources;
import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.model.ErrorBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestRailApiClient implements RequestExecutor {

	static final Logger LOG = LoggerFactory.getLogger(TestRailApiClient.class);

	private final String baseUrl;
	/**
	 * Derived from the base URL; it is both the key for the auth cache and scope and the target of
	 * each execute call.
	 */
	private final HttpHost host;
	private final ApiResources resources;
	/**
	 * Shared by all requests; its auth cache holds a BasicScheme for the host, so credentials go
	 * out on the first request instead of after a challenge.
	 */
	private final HttpClientContext context;
	private final CloseableHttpClient httpClient;
	/**
	 * Not final because the constructor replaces it once the resources exist.
	 */
	Gson gson;
	/**
	 * Holds 17 entries; each caller uses a fixed index, so the order of entries must not change.
	 */
	private static final String[] STRINGS;

	static {
		// Decodes the string table from two length-prefixed, XOR-encoded chunks
		String[] strings = new String[17];
		java.util.Arrays.fill(strings, "");
		int count = 0;
		String[] chunks = { "", "" };
		char[] firstLengths = { '<', '\u001d' };
		for (int chunk = 0; chunk < chunks.length; chunk++) {
			String data = chunks[chunk];
			int dataLength = data.length();
			int partLength = firstLengths[chunk];
			int index = -1;
			while (true) {
				index++;
				if (index >= dataLength) break;
				char[] chars = data.substring(index, index + partLength).toCharArray();
				for (int i = 0; i < chars.length; i++) {
					int key;
					switch (i % 7) {
					case 0:
						key = 54;
						break;
					case 1:
						key = 83;
						break;
					case 2:
						key = 122;
						break;
					case 3:
						key = 127;
						break;
					case 4:
						key = 123;
						break;
					case 5:
						key = 42;
						break;
					default:
						key = 100;
						break;
					}
					chars[i] = (char) (chars[i] ^ key);
				}
				strings[count++] = new String(chars).intern();
				index += partLength;
				if (index >= dataLength) {
					break;
				}
				// The character after each part gives the length of the next part, so parts are
				// read one after another until the chunk ends.
				partLength = data.charAt(index);
			}
		}
		STRINGS = strings;
	}

	public TestRailApiClient(final ConnectionSettings connectionSettings, ProxySettings proxySettings) {

		String url = connectionSettings.getUrl();
		// An empty or null URL is rejected before any URI parsing or client creation.
		if (StringUtils.isEmpty(url)) {
			throw new IllegalArgumentException(STRINGS[15]);
		}

		try {
			this.baseUrl = trimTrailingSlash(url);
			URI uri = new URI(baseUrl);
			this.host = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
			// Must run after host is assigned, because createContext keys the auth cache and the
			// auth scope by host.
			this.context = createContext(connectionSettings);
			this.httpClient = ProxyUtil.createHttpClient(context, proxySettings);
			// A first Gson is built without resources because createResources receives this
			// executor; it is then rebuilt with the resources.
			gson = GsonFactory.createGson(null);
			this.resources = ApiFactory.THE_INSTANCE.createResources(this);
			gson = GsonFactory.createGson(resources);
		} catch (URISyntaxException e) {
			// URI parse failures are rethrown unchecked with the original cause kept.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private HttpClientContext createContext(ConnectionSettings settings) throws URISyntaxException {
		HttpClientContext context = HttpClientContext.create();
		AuthCache authCache = new BasicAuthCache();
		authCache.put(host, new BasicScheme());
		context.setAuthCache(authCache);
		context.setCredentialsProvider(new BasicCredentialsProvider());
		AuthScope authScope = new AuthScope(host);
		Credentials credentials = new UsernamePasswordCredentials(settings.getUsername(), settings.getPassword());
		context.getCredentialsProvider().setCredentials(authScope, credentials);

		return context;
	}

	@Override
	public <T, P> T get(ApiEndpoints<T, P> endpoint, P urlParam) {

		final long start = System.currentTimeMillis();
		try {
			final String uri = endpoint.buildUrl(baseUrl, urlParam);
			LOG.trace(STRINGS[11] + uri);

			final HttpGet request = new HttpGet(uri);
			request.addHeader(STRINGS[4], ContentType.APPLICATION_JSON.getMimeType());

			return executeWithRetry(request, new JsonResponseHandler<T>(this, endpoint));
		} catch (IOException e) {

			final String msg = e.getMessage();
			// An IOException whose message contains table entry 6 yields a null result; any other
			// IOException is wrapped and thrown.
			if (msg == null || !msg.contains(STRINGS[6])) {
				throw new RuntimeException(e.getMessage(), e);
			}else {
				return null;
			}
		} finally {
			// Elapsed milliseconds are logged in finally, so success, null result and failure all
			// log with the same prefix.
			LOG.trace(STRINGS[8] + (System.currentTimeMillis() - start));
		}
	}

	@Override
	public <T, P, R> T post(ApiActions<T, P, R> action, R request, P urlParam) {

		final long start = System.currentTimeMillis();
		final T result;
		try {
			// The inner catch turns IOException into an unchecked exception; the outer catch logs
			// elapsed time under a failure prefix and rethrows, while success logs under entry 7.
			try {
				final String uri = action.buildUrl(baseUrl, urlParam);
				LOG.trace(STRINGS[2] + uri);

				final HttpPost post = new HttpPost(uri);
				post.setHeader(STRINGS[10], ContentType.APPLICATION_JSON.getMimeType());

				// With a null request the POST is sent with no body.
				if (request != null) {
					// Serializing with the action's type token keeps generic element types that
					// the runtime class alone would lose.
					String json = gson.toJson(request, action.getTypeToken().getType());
					LOG.trace(STRINGS[12] + json);
					post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
				}
				result = executeWithRetry(post, new JsonResponseHandler<T>(this, action));

			} catch (IOException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		} catch (Throwable e) {
			LOG.trace(STRINGS[8] + (System.currentTimeMillis() - start));
			throw e;
		}
		LOG.trace(STRINGS[7] + (System.currentTimeMillis() - start));
		return result;
	}

	@Override
	public String uploadAttachment(ApiActions<AttachmentRequest, Integer, Void> request, int id, String fileName,
			InputStream is) {
		final long start = System.currentTimeMillis();
		final String attachmentId;
		try {
			try {
				final String uri = request.buildUrl(baseUrl, id);
				LOG.trace(STRINGS[3] + uri);

				final HttpPost post = new HttpPost(uri);
				// readAllBytes loads the whole stream into memory; the stream is not closed here.
				HttpEntity entity = MultipartEntityBuilder.create()
						.addBinaryBody(STRINGS[14], is.readAllBytes(), ContentType.DEFAULT_BINARY, fileName).build();
				post.setEntity(entity);

				AttachmentRequest attachmentRequest = executeWithRetry(post,
						new JsonResponseHandler<AttachmentRequest>(this, request));

				attachmentId = attachmentRequest.getAttachmentId();
			} catch (IOException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		} catch (Throwable e) {
			LOG.trace(STRINGS[9] + (System.currentTimeMillis() - start));
			throw e;
		}
		LOG.trace(STRINGS[16] + (System.currentTimeMillis() - start));
		return attachmentId;
	}

	/**
	 * The loop has no retry limit: each RateLimitException sleeps for its retry-after seconds and
	 * resends the same request, e.g. a retry-after of 30 sleeps 30000 ms.
	 */
	private <T, P> T executeWithRetry(HttpUriRequest request, JsonResponseHandler<T> handler) throws IOException {
		while (true) {
			try {
				return httpClient.execute(host, request, handler, context);
			} catch (RateLimitException ex) {
				long sleepTime = ex.getRetryAfter();
				try {
					LOG.debug(STRINGS[1] + sleepTime + STRINGS[13]);
					Thread.sleep(TimeUnit.SECONDS.toMillis(sleepTime));
				} catch (InterruptedException e) {
					// The interrupt flag is restored before aborting, so callers can still see the
					// interruption.
					Thread.currentThread().interrupt();
					throw new RuntimeException(STRINGS[0]);
				}
			}
		}
	}

	@Override
	public void close() throws Exception {
		// Releases the client's connections.
		httpClient.close();
	}

	/**
	 * Returns the error field when the body parses as an ErrorBean; if parsing returns null or
	 * throws, the raw body is returned, so a non-JSON body comes back unchanged.
	 */
	String parseErrorMessage(final String json) {
		try {
			final ErrorBean errorBean = gson.fromJson(json, ErrorBean.class);
			return errorBean != null? errorBean.getError() : json;
		} catch (Exception e) {
			LOG.debug(STRINGS[5] + e.getMessage(), e);
			return json;
		}
	}
	
	private String trimTrailingSlash(final String url) {
		if (url.endsWith("") || url.endsWith("")) {
			return url.substring(0, url.length() - 1);
		}
		return url;
	}
}
