/*
 * Fetches one item by URL: it sends an empty request body through ApiClient, with the url bound as
 * a path value, and returns the ItemResponse unchanged. The endpoint and the path-value key come
 * from a two-entry table that the static initializer builds when the class loads.
 */
package io;

import java.util.HashMap;
import java.util.Map;

public class SingleFetcher
{

    public static ItemResponse fetchSingle(String url)
    {
        Map<String, String> pathValues = new HashMap<>();
        pathValues.put(strings[1], url);
        // A new EmptyRequest is made on every call, and no error selector is passed, so a null
        // result goes back to the caller without any failure details.
        ItemResponse response = ApiClient.send(strings[0], new EmptyRequest(), pathValues, ItemResponse.class);
        return response;
    }
    private static final String[] strings;

    static
    {
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Sets the length of the first segment; the char after each segment supplies the next
        // length.
        char segmentLength = '\u0013';
        int pos = -1;
        while (true)
        {
            pos++;
            if (pos >= encodedLength) break;
            char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
            // each segment is XOR-masked with a repeating 7-value key
            int idx = 0;
            do
            {
                int key;
                // The key is chosen by idx % 7, so chars seven positions apart are masked with the
                // same value.
                switch (idx % 7)
                {
                    case 0:
                        key = 86;
                        break;
                    case 1:
                        key = 74;
                        break;
                    case 2:
                        key = 49;
                        break;
                    case 3:
                        key = 102;
                        break;
                    case 4:
                        key = 48;
                        break;
                    case 5:
                        key = 23;
                        break;
                    default:
                        key = 47;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ key);
                idx++;
            }
            while (idx < chars.length);
            // Stored in decode order, so index 0 is the first segment and index 1 the second.
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < encodedLength)
            {
                segmentLength = encoded.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
