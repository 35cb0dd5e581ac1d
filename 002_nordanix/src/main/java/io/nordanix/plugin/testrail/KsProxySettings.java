/*
 * Carries one proxy's protocol, host, port, user name and password from the constructor to the
 * ProxySettings getters unchanged; all fields are final, so an instance never changes once built.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.commons.http.ProxySettings;

/**
 * The proxy of the connection settings, handed to the TestRail client.
 */
public class KsProxySettings implements ProxySettings {

    private final String protocol;
    private final String host;
    private final int port;
    private final String userName;
    private final String password;

    /**
     * Nothing is checked here: a null host, a port of 0 or null credentials reach the client
     * exactly as given.
     */
    public KsProxySettings(String protocol, String host, int port, String userName, String password) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
