/*
 * Runs LicenseChecker on a FileSystemLicenseSource that reads licence files from a temporary home
 * directory, and records which LicenseListener callback fires in an Outcome. Each test first
 * writes files into that directory, then calls check, which makes one checkLicense call and
 * returns the recorded event with its licence or exception. Most tests give the source a
 * LicenseReader that turns each file's text into a TestLicense with that expiry date. One test
 * instead uses the real LicenseLoader on a text signed with a freshly made RSA key, and one sends
 * a plain name to a stub licence server.
 */
package io.nordanix.readyapi.license;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.ProductCredentials;
import io.nordanix.ConnectionConfig;
import io.nordanix.LicenseLoader;
import io.nordanix.license.License;
import io.nordanix.license.LicenseException;
import io.nordanix.license.LicenseReader;
import io.nordanix.readyapi.HomeDirectoryProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Base64;
import java.util.Date;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.LicenseServer;

/**
 * The licence check's rules, through LicenseChecker and FileSystemLicenseSource in the plug-in's home directory.
 * Licences are built here only: a test License handed in through a test LicenseReader, or a text signed with a
 * key made for the test, which the product's own key does not accept.
 */
class LicenseCheckTest {

    /**
     * JUnit creates a new empty directory for each test and removes it afterwards, so files
     * written by one test are never seen by another.
     */
    @TempDir
    Path home;

    @BeforeEach
    void pointHomeAtTempDir() {
        // Set before each test builds its source, so the file lookup and the first test's error
        // message both refer to this directory.
        System.setProperty(HomeDirectoryProvider.HOME_PROPERTY, home.toString());
    }

    @AfterEach
    void clearHome() {
        // Cleared so the property does not carry over into other tests running in the same JVM.
        System.clearProperty(HomeDirectoryProvider.HOME_PROPERTY);
    }

    @Test
    void noLicenceFileIsALicenceErrorNamingTheHomeDirectory() {
        // The directory is empty, so no licence file is found and the checker reports through
        // onLicenseError.
        Outcome outcome = check(new FileSystemLicenseSource(new LicenseLoader(new ConnectionConfig(null))));

        assertEquals("error", outcome.event);
        // The message doubles as the assertion's failure text, so a mismatch shows what the error
        // actually said.
        assertTrue(outcome.error.getMessage().contains(home.toFile().getAbsolutePath()), outcome.error.getMessage());
    }

    @Test
    void aLicenceThatDoesNotVerifyAgainstTheProductKeyIsNotTaken() throws Exception {
        // Generated on each run, so nothing it signs can match the product's key.
        KeyPair testKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The fields describe an unexpired licence enabled for the plug-in, so the signature is
        // the only thing left to refuse.
        String text = sign(testKey, "{\"ProductId\":8245,\"Key\":\"K-1\",\"Expires\":\"2099-01-01T00:00:00Z\",\"ReadyApi\":true}");
        Files.writeString(home.resolve("licence.key"), text);

        Outcome outcome = check(new FileSystemLicenseSource(new LicenseLoader(new ConnectionConfig(null))));

        assertEquals("error", outcome.event);
        // the text is well formed: it verifies against the key that signed it, and not once altered
        assertNotNull(ProductCredentials.parse(keyXml(testKey), text));
        // Adding two characters to the start of the base64 data changes the signed bytes, so the
        // same key no longer verifies the text and parse returns null.
        assertNull(ProductCredentials.parse(keyXml(testKey), text.replace("\"data\":\"", "\"data\":\"AA")));
    }

    @Test
    void ofSeveralLicencesTheLatestExpiringIsTakenAndTheOthersKept() throws Exception {
        // The files are written out of order so that the latest expiry, 2097, is not also the last
        // file written.
        for (String expiry : new String[] {"2091-01-01", "2097-01-01", "2094-01-01"}) {
            // Each file is named after its expiry instant and holds it, which byContent then
            // parses.
            Files.writeString(home.resolve(expiry + ".key"), expiry + "T00:00:00Z");
        }

        Outcome outcome = check(new FileSystemLicenseSource(byContent(true)));

        assertEquals("succeed", outcome.event);
        // 2097-01-01 is later than both 2094-01-01 and 2091-01-01, so that licence is the one
        // passed to onLicenseSucceed.
        assertEquals(Date.from(Instant.parse("2097-01-01T00:00:00Z")), outcome.license.getExpirationDate());
        // the suffix the others get is hidden (empty): renaming a file onto itself fails and leaves it in place
        assertEquals(3, home.toFile().list().length);
    }

    @Test
    void anExpiredLicenceIsReportedExpired() throws Exception {
        // This date is in the past, so TestLicense.isExpired returns true and the checker calls
        // onLicenseExpired instead of onLicenseSucceed.
        Files.writeString(home.resolve("old.key"), "2001-01-01T00:00:00Z");

        assertEquals("expired", check(new FileSystemLicenseSource(byContent(true))).event);
    }

    @Test
    void aLicenceNotEnabledForThisPlugInIsAnUnexpectedError() throws Exception {
        // The licence is unexpired, but byContent(false) makes isReadyApiEnabled return false; the
        // checker reports this through onUnexpectedError, not onLicenseError.
        Files.writeString(home.resolve("other.key"), "2099-01-01T00:00:00Z");

        assertEquals("unexpected", check(new FileSystemLicenseSource(byContent(false))).event);
    }

    @Test
    void aRegistrationNameIsRefusedByTheLicenceServer() throws Exception {
        // Port 0 lets the stub take any free port; getUrl gives the address the loader is then
        // pointed at.
        LicenseServer server = LicenseServer.start(0);
        try {
            // loadFromString gets a registration name instead of a signed text, and the test
            // expects an empty Optional once the server refuses it.
            Optional<License> license = new LicenseLoader(new ConnectionConfig(server.getUrl())).loadFromString("registered-user");

            assertTrue(license.isEmpty());
        } finally {
            // Stopped in finally so the port is released even when the assertion fails.
            server.stop();
        }
    }

    /**
     * The Outcome is read right after checkLicense returns, so the tests rely on the callback
     * firing during that call; if none fires, event stays null.
     */
    private static Outcome check(LicenseFileSource source) {
        Outcome outcome = new Outcome();
        new LicenseChecker(source).checkLicense(outcome);
        return outcome;
    }

    /** Each file holds the expiry date of a test licence. */
    private static LicenseReader byContent(boolean enabled) {
        // trim drops a trailing newline before Instant.parse, which needs a full instant such as
        // 2097-01-01T00:00:00Z; if the text does not parse, the reader throws.
        return file -> Optional.of(new TestLicense(Date.from(Instant.parse(Files.readString(file.toPath()).trim())), enabled));
    }

    private static String sign(KeyPair key, String fields) throws Exception {
        // Signs the UTF-8 bytes of the JSON fields with SHA-256 and RSA; the same bytes go
        // base64-encoded into data, so a verifier decodes data and checks the signature against
        // it.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key.getPrivate());
        signature.update(fields.getBytes(UTF_8));
        Base64.Encoder base64 = Base64.getEncoder();
        // The result is a JSON object with data and signature as base64 strings; the licence-key
        // test depends on this exact "data":" prefix when it alters the data.
        return "{\"data\":\"" + base64.encodeToString(fields.getBytes(UTF_8)) + "\",\"signature\":\""
                + base64.encodeToString(signature.sign()) + "\"}";
    }

    private static String keyXml(KeyPair key) {
        // Writes the public key as an RSAKeyValue XML element for ProductCredentials.parse;
        // BigInteger.toByteArray gives big-endian two's-complement bytes, so the modulus can carry
        // a leading zero byte.
        RSAPublicKey publicKey = (RSAPublicKey) key.getPublic();
        Base64.Encoder base64 = Base64.getEncoder();
        return "<RSAKeyValue><Modulus>" + base64.encodeToString(publicKey.getModulus().toByteArray())
                + "</Modulus><Exponent>" + base64.encodeToString(publicKey.getPublicExponent().toByteArray())
                + "</Exponent></RSAKeyValue>";
    }

    /**
     * Keeps only the most recent callback: each method overwrites event and the licence or error,
     * so a second callback would replace the first.
     */
    private static final class Outcome implements LicenseListener {
        String event;
        License license;
        Exception error;

        @Override
        public void onLicenseSucceed(License license) {
            event = "succeed";
            this.license = license;
        }

        @Override
        public void onLicenseError(LicenseException e) {
            event = "error";
            error = e;
        }

        @Override
        public void onLicenseExpired(License license) {
            event = "expired";
            this.license = license;
        }

        @Override
        public void onUnexpectedError(Exception e) {
            event = "unexpected";
            error = e;
        }
    }

    /**
     * Only the expiry date and the plug-in flag vary; every other member returns a fixed value.
     */
    private record TestLicense(Date expirationDate, boolean enabled) implements License {
        public String getCustomerName() {
            return "test";
        }

        public Date getExpirationDate() {
            return expirationDate;
        }

        public boolean isTrial() {
            return false;
        }

        public boolean isPerpetual() {
            return false;
        }

        public byte[] getLicenseKey() {
            return new byte[0];
        }

        public String getProductKey() {
            return "test";
        }

        public boolean isReadyApiEnabled() {
            return enabled;
        }

        public boolean isExpired() {
            // Compared with the clock at each call, so the result depends on when the check runs;
            // because before is strict, a licence expiring at this exact instant is not yet
            // expired.
            return expirationDate.before(new Date());
        }
    }
}
