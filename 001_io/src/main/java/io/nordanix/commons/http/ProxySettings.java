package io.nordanix.commons.http;

/**
 * The proxy an HTTP client goes through.
 */
public interface ProxySettings {

    String getProtocol();

    String getHost();

    int getPort();

    String getUserName();

    String getPassword();
}
