/*
 * Resolves License objects either by parsing license text, given as a long string or read from a
 * UTF-8 file, or by asking a session from the injected LicenseClientFactory for credentials under
 * a short registration name. Either way a non-null result is wrapped in LicenseWrapper. Both
 * parsing routes end in parseLicense, which checks the parsed product id against 8245 before
 * wrapping. Validation errors take their texts from the messages table, which the static
 * initializer fills when the class loads, so it is ready before any method runs.
 */
package io.nordanix;

import io.ProductCredentials;
import io.UserRequest;
import io.nordanix.license.License;
import io.nordanix.license.LicenseProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class LicenseLoader implements LicenseProvider {

    private final LicenseClientFactory source;
    /**
     * Holds seven entries, filled once by the static initializer and read by index in the error
     * paths and by publicKey().
     */
    private static final String[] messages;
    public static int counter;
    public LicenseLoader(LicenseClientFactory source) {
        super();
        this.source = source;
    }

    @Override
    public Optional<License> loadFromString(String licenseOrRegString) throws IOException {

        if (StringUtils.isEmpty(licenseOrRegString)) {

            // Null and empty input both fail here, before the length test.
            throw new IllegalArgumentException(messages[6]);
        }

        // longer input is parsed as license text, shorter input is looked up as a registration name
        if (licenseOrRegString.length() > 23) {

            // A 24-character string takes this branch; one of 23 or fewer goes to fetchLicense.
            return parseLicense(licenseOrRegString);
        } else {

            return fetchLicense(licenseOrRegString);
        }
    }

    private Optional<License> fetchLicense(String regNameString) {

        // try-with-resources closes the session on every path; a failure from the request or from
        // close is rethrown unchecked, keeping its message and cause.
        try (LicenseSession session = source.createSession()) {
            final UserRequest userRequest = new UserRequest(8245, regNameString, StringUtils.EMPTY);
            final LicenseWrapper licenseWrapper;

            final ProductCredentials credentials = session.requestCredentials(userRequest);
            // A null reply yields Optional.empty() rather than an error.
            licenseWrapper = credentials != null ? new LicenseWrapper(credentials) : null;

            return Optional.ofNullable(licenseWrapper);

        } catch (Exception ex){

            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    @Override
    public Optional<License> loadFromFile(File file) throws IOException {

        // A directory passes this check and then fails in readFileText with an IOException.
        if(file == null || file.exists() == false) {

            throw new IllegalArgumentException(messages[1] + (file != null ? file.getAbsolutePath() + messages[5] : messages[2]));
        } else {

            return parseLicense(readFileText(file));
        }
    }

    private Optional<License> parseLicense(String licText) {

        if (StringUtils.isEmpty(licText)) {

            throw new IllegalArgumentException(messages[3]);
        }

        String publicKeyXml = messages[4];
        // The first argument is the same messages[4] entry that publicKey() returns; a null result
        // yields Optional.empty(), while a result for another product id throws below.
        final ProductCredentials productCredentials = ProductCredentials.parse(publicKeyXml, licText);
        if (null == productCredentials) {

            return Optional.empty();
        }

        int productId = 8245;
        if (productId != productCredentials.ProductId) {

            throw new RuntimeException(messages[0]);
        }

        return Optional.of(new LicenseWrapper(productCredentials));
    }

    static String publicKey() {
        return messages[4];
    }

    private String readFileText(File licFile) throws IOException {

        byte[] fileBytes = Files.readAllBytes(licFile.toPath());
        return new String(fileBytes, StandardCharsets.UTF_8);
    }

    static {
        // decodes the message table from length-prefixed, xor-masked segments
        String[] decoded = new String[7];
        java.util.Arrays.fill(decoded, "");
        int dataIndex = 0;
        String data = "";
        int dataLength = data.length();
        int segmentLength = 37;
        int dataOffset = -1;
        boolean lastPart = false;

        while (true) {
            dataOffset++;
            if (dataOffset >= dataLength) break;
            // Each pass takes segmentLength chars from dataOffset and stores them, unmasked, in
            // the next slot; the char right after a segment gives the next segment's length, and
            // the increment at the loop top steps past it.
            char[] segBytes = data.substring(dataOffset, dataOffset + segmentLength).toCharArray();

            int i = 0;
            do {
                char temp = segBytes[i];

                // Each char's key is chosen by its position modulo 7, so positions 0, 7 and 14
                // share key 63 and position 6 uses 56.
                switch (i % 7) {
                    case 0:
                        temp = (char) (temp ^ 63);
                        break;

                    case 1:
                        temp = (char) (temp ^ 20);
                        break;

                    case 2:
                        temp = (char) (temp ^ 72);
                        break;

                    case 3:
                        temp = (char) (temp ^ 45);
                        break;

                    case 4:
                        temp = (char) (temp ^ 15);
                        break;

                    case 5:
                        temp = (char) (temp ^ 119);
                        break;

                    default:
                        temp = (char) (temp ^ 56);
                        break;
                }

                segBytes[i] = temp;
                i = i + 1;
            } while (i < segBytes.length);

            decoded[dataIndex++] = new String(segBytes).intern();

            dataOffset = dataOffset + segmentLength;
            if (dataOffset < dataLength) {

                segmentLength = data.charAt(dataOffset);

            } else if (lastPart) {

                break;

            } else {

                // When the first string is used up, decoding restarts once on a second string
                // whose first segment is 15 chars; lastPart makes the next exhaustion end the
                // loop.
                data = "";
                dataLength = data.length();
                segmentLength = 15;
                dataOffset = -1;
                lastPart = true;
            }
        }

        messages = decoded;
    }
}
