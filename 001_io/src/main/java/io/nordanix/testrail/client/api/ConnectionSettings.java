/*
 * Holds the URL, user name and password of a TestRail server. Each is set once in the constructor
 * and only read afterwards.
 */
package io.nordanix.testrail.client.api;

/**
 * Address and account of a TestRail server.
 */
public class ConnectionSettings {

    private final String url;
    private final String username;
    private final String password;

    /**
     * The arguments are stored as given, with no checks, so any of them may be null.
     */
    public ConnectionSettings(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
