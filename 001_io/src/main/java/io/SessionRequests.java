package io;

import java.util.HashMap;
import java.util.Map;

public class SessionRequests {

    public static Response createRequest(String cookie, IdCounter idCounter) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[0], cookie);
        return ApiClient.request(keys[1], idCounter, header, Response.class);
    }

    private static final String[] keys;

    // The blob holds XOR-encoded strings; after the first chunk of 5 chars,
    // each chunk is preceded by a char giving its length.
    static {
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String blob = "";
        int length = blob.length();
        char chunk = '\u0005';
        int pos = -1;
        while (true) {
            pos++;
            if (pos >= length) break;
            decoded[count++] = decode(blob.substring(pos, pos + chunk).toCharArray());
            if ((pos += chunk) < length) {
                chunk = blob.charAt(pos);
                continue;
            }
            break;
        }
        keys = decoded;
    }

    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 72;
                    break;
                case 4:
                    key = 19;
                    break;
                case 5:
                    key = 44;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
