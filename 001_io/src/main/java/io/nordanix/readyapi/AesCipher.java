/*
 * Encrypts and decrypts strings with one symmetric key built at construction: a digest of a table
 * entry is stretched to 24 bytes and wrapped in a SecretKeySpec, and a Cipher is obtained by a
 * transformation name from the same table. encrypt turns UTF-8 text into Base64 ciphertext and
 * decrypt reverses that path, while null or empty input passes through unchanged. Every algorithm
 * name, key input and message text is read by index from a static string table that a decoding
 * loop fills at class load, before any constructor can run.
 */
package io.nordanix.readyapi;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AesCipher {

    public static final Logger log = LoggerFactory.getLogger(AesCipher.class);
    private static final Charset charset = StandardCharsets.UTF_8;
    /**
     * One Cipher instance is shared by both directions; each call re-initialises it with the mode
     * it needs before use.
     */
    private final Cipher cipher;
    private final SecretKey key;

    public AesCipher() {
        try {
            // Arrays.copyOf truncates a longer digest to 24 bytes or zero-pads a shorter one, so
            // the array always has 24 slots. For a 16-byte digest, slots 16..23 start as zeros and
            // the loop below overwrites them, leaving the first 8 bytes at both ends.
            byte[] digestKey = Arrays.copyOf(MessageDigest.getInstance(strings[3]).digest(strings[6].getBytes(charset)), 24);
            // bytes 16..23 repeat bytes 0..7 of the digest
            for (int j = 0, k = 16; j < 8; ) {
                digestKey[k++] = digestKey[j++];
            }
            key = new SecretKeySpec(digestKey, strings[2]);
            cipher = Cipher.getInstance(strings[4]);
        } catch (Exception ex) {
            // Any lookup or key failure aborts construction with an unchecked exception, so no
            // instance exists with unset final fields.
            throw new RuntimeException(strings[1] + ex.getMessage(), ex);
        }
    }

    public String encrypt(String s) throws RuntimeException {
        log.debug(strings[5]);
        if (s == null || s.length() == 0) {
            return s;
        } else {
            try {
                // Re-initialising here resets the cipher, so a previous encrypt or decrypt on this
                // instance does not affect this call.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] plainValueBytes = s.getBytes(charset);
                byte[] encrypted = cipher.doFinal(plainValueBytes);
                // The Base64 bytes are plain ASCII, so reading them as UTF-8 yields the same
                // characters.
                return new String(Base64.encodeBase64(encrypted), charset);
            } catch (Exception ex) {
                throw new RuntimeException(strings[7] + ex.getMessage(), ex);
            }
        }
    }

    public String decrypt(String s) throws RuntimeException {
        log.debug(strings[8]);
        if (s == null || s.length() == 0) {
            return s;
        } else {
            try {
                cipher.init(Cipher.DECRYPT_MODE, key);
                // The input must be the Base64 text produced by encrypt; its bytes are decoded
                // back to raw ciphertext before deciphering.
                byte[] data = Base64.decodeBase64(s.getBytes(charset));
                return new String(cipher.doFinal(data, 0, data.length), charset);
            } catch (Exception ex) {
                throw new RuntimeException(strings[0] + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Used by index only: 3 names the digest, 6 is the digest input, 2 the key algorithm, 4 the
     * transformation, 5 and 8 the log texts, and 1, 7 and 0 the error prefixes.
     */
    private static final String[] strings;

    // decodes the string table from two length-prefixed segments
    static {
        String[] _tmp = new String[9];
        java.util.Arrays.fill(_tmp, "");
        int _i = 0;
        String _buf = "";
        int _l = _buf.length();
        // The first chunk's length comes from this char; every later length is read from the
        // character right after the chunk before it.
        char _c = 'O';
        int _s = -1;
        boolean _secondSegment = false;

        while (true) {
            _s += 1;
            if (_s >= _l) break;

            // The char length is promoted to int, so the chunk spans that many characters starting
            // at _s.
            String _b = _buf.substring(_s, _s + _c);
            char[] _a = _b.toCharArray();

            for (int _t = 0; _t < _a.length; ++_t) {
                // The seven XOR values repeat by position within the chunk, restarting at zero for
                // each chunk.
                switch (_t % 7) {
                    case 0:
                        _a[_t] ^= 54;
                        break;
                    case 1:
                        _a[_t] ^= 30;
                        break;
                    case 2:
                        _a[_t] ^= 15;
                        break;
                    case 3:
                        _a[_t] ^= 119;
                        break;
                    case 4:
                        _a[_t] ^= 106;
                        break;
                    case 5:
                        _a[_t] ^= 96;
                        break;
                    default:
                        _a[_t] ^= 45;
                        break;
                }
            }

            _b = (new String(_a)).intern();
            // Slots fill in order; any slot not reached keeps the empty string set by the fill
            // above.
            _tmp[_i++] = _b;
            _s += _c;
            if (_s < _l) {
                _c = _buf.charAt(_s);
            } else if (!_secondSegment) {
                _buf = "";
                _l = _buf.length();
                _c = '\u0019';
                _s = -1;
                _secondSegment = true;
            } else {
                break;
            }
        }
        strings = _tmp;
    }
}
