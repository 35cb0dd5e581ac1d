package io.nordanix;

/**
 * Where the licence server is: the address given, or with null the system property syncline.licence.url, else the
 * environment variable SYNCLINE_LICENCE_URL (e.g. http://127.0.0.1:8091).
 */
public class ConnectionConfig implements LicenseClientFactory {
    public static final String ADDRESS_PROPERTY = "syncline.licence.url";
    public static final String ADDRESS_VARIABLE = "SYNCLINE_LICENCE_URL";

    private final String address;

    public ConnectionConfig(String address) {
        this.address = address;
    }

    @Override
    public LicenseSession createSession() {
        return new LicenseSession(address != null ? address : System.getProperty(ADDRESS_PROPERTY, System.getenv(ADDRESS_VARIABLE)));
    }
}
