/*
 * Holds the connection settings for the server and an optional proxy, namely the URL, credentials,
 * timeout, host, port and protocol, serialized by Gson through the @Expose fields. Each setter
 * stores its value and fires a property change keyed by a fixed slot in propertyNames. The two
 * password fields store the output of AesCipher.encrypt, and their getters return
 * AesCipher.decrypt of that text. The serialized form and the change events therefore carry the
 * encrypted text, while the getters return the decrypted value.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.nordanix.readyapi.AesCipher;

import java.io.Serializable;

public class TestRailConfigPO extends ModelObject implements Serializable {

    @Expose
    @SerializedName("testRailUrl")
    private String testRailUrl;

    @Expose
    @SerializedName("testRailUserName")
    private String testRailUserName;

    @Expose
    @SerializedName("testRailPassword")
    private String testRailPassword;

    @Expose
    @SerializedName("useProxy")
    private boolean useProxy;

    /**
     * Starts at 0, and setTimeout accepts any int without a range check; proxyPort likewise
     * defaults to 0 and is not checked.
     */
    @Expose
    @SerializedName("timeout")
    private int timeout = 0;

    @Expose
    @SerializedName("proxyHost")
    private String proxyHost;

    @Expose
    @SerializedName("proxyUserName")
    private String proxyUserName;

    @Expose
    @SerializedName("proxyPassword")
    private String proxyPassword;

    @Expose
    @SerializedName("proxyPort")
    private int proxyPort;

    @Expose
    @SerializedName("proxyProtocol")
    private String proxyProtocol;

    /**
     * Copies every field through the setters, so each one fires its event. The passwords leave
     * other through its decrypting getters and enter this object through the encrypting setters,
     * so the stored fields here hold this object's own encryption of other's decrypted values.
     */
    public void copy(TestRailConfigPO other) {
        this.setTestRailUrl(other.getTestRailUrl());
        this.setTestRailUserName(other.getTestRailUserName());
        this.setTestRailPassword(other.getTestRailPassword());
        this.setUseProxy(other.isUseProxy());
        this.setTimeout(other.getTimeout());
        this.setProxyHost(other.getProxyHost());
        this.setProxyUserName(other.getProxyUserName());
        this.setProxyPassword(other.getProxyPassword());
        this.setProxyPort(other.getProxyPort());
        this.setProxyProtocol(other.getProxyProtocol());
    }

    public String getTestRailUrl() {
        return testRailUrl;
    }

    public void setTestRailUrl(String testRailUrl) {
        String property = propertyNames[2];
        Object oldValue = this.testRailUrl;
        this.testRailUrl = testRailUrl;
        firePropertyChange(property, oldValue, this.testRailUrl);
    }

    public String getTestRailUserName() {
        return testRailUserName;
    }

    public void setTestRailUserName(String testRailUserName) {
        String property = propertyNames[8];
        Object oldValue = this.testRailUserName;
        this.testRailUserName = testRailUserName;
        firePropertyChange(property, oldValue, this.testRailUserName);
    }

    public String getTestRailPassword() {
        return new AesCipher().decrypt(testRailPassword);
    }

    public void setTestRailPassword(String testRailPassword) {
        String property = propertyNames[0];
        Object oldValue = this.testRailPassword;
        // The event's old and new values are both the stored encrypted text, so listeners
        // comparing them compare encrypted strings rather than the passwords as entered.
        this.testRailPassword = new AesCipher().encrypt(testRailPassword);
        firePropertyChange(property, oldValue, this.testRailPassword);
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * A plain flag: host, port, credentials and protocol for the proxy are kept and copied whether
     * it is set or not.
     */
    public void setUseProxy(boolean useProxy) {
        String property = propertyNames[6];
        boolean oldValue = this.useProxy;
        this.useProxy = useProxy;
        firePropertyChange(property, oldValue, this.useProxy);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        String property = propertyNames[4];
        int oldValue = this.timeout;
        this.timeout = timeout;
        firePropertyChange(property, oldValue, this.timeout);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        String property = propertyNames[3];
        Object oldValue = this.proxyHost;
        this.proxyHost = proxyHost;
        firePropertyChange(property, oldValue, this.proxyHost);
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        String property = propertyNames[5];
        Object oldValue = this.proxyUserName;
        this.proxyUserName = proxyUserName;
        firePropertyChange(property, oldValue, this.proxyUserName);
    }

    public String getProxyPassword() {
        return new AesCipher().decrypt(proxyPassword);
    }

    public void setProxyPassword(String proxyPassword) {
        String property = propertyNames[1];
        Object oldValue = this.proxyPassword;
        // Same pattern as setTestRailPassword: the field and the event values hold the encrypted
        // text.
        this.proxyPassword = new AesCipher().encrypt(proxyPassword);
        firePropertyChange(property, oldValue, this.proxyPassword);
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        String property = propertyNames[9];
        int oldValue = this.proxyPort;
        this.proxyPort = proxyPort;
        firePropertyChange(property, oldValue, this.proxyPort);
    }

    public String getProxyProtocol() {
        return proxyProtocol;
    }

    public void setProxyProtocol(String proxyProtocol) {
        String property = propertyNames[7];
        Object oldValue = this.proxyProtocol;
        this.proxyProtocol = proxyProtocol;
        firePropertyChange(property, oldValue, this.proxyProtocol);
    }

    /**
     * Property keys for firePropertyChange. There are 10 slots, and each of slots 0 to 9 is used
     * by exactly one setter.
     */
    private static final String[] propertyNames;

    static {
        String[] decoded = new String[10];
        java.util.Arrays.fill(decoded, "");
        int idx = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0010';
        int position = -1;
        int key = 78;
        boolean lastPart = false;
        // Decodes the XOR-encoded, length-prefixed string table
        while (true) {
            position++;
            if (position >= encodedLength) break;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[idx++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0010';
            position = -1;
            key = 25;
            lastPart = true;
        }
        propertyNames = decoded;
    }
}
