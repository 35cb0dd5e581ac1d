/*
 * Sends an entity request through ApiClient and returns the parsed StatusResponse as it comes
 * back. The endpoint name and the path-value key are read from a two-entry string table that the
 * static initializer builds once at class load, which Java completes before fetchEntity can run.
 */
package io;

import java.util.HashMap;
import java.util.Map;

public class EntityFetcher
{

    public static StatusResponse fetchEntity(String id, EntityRequest requestBody)
    {
        Map<String, String> pathValues = new HashMap<String, String>();
        // The id is stored under the key at index 1, while index 0 is passed to ApiClient.send as
        // its first argument; whatever send returns, null included, goes straight back to the
        // caller.
        pathValues.put(strings[1], id);
        StatusResponse response = ApiClient.send(strings[0], requestBody, pathValues, StatusResponse.class);
        return response;
    }
    private static final String[] strings;

    static
    {
        // Both slots start as empty strings, so a slot the loop never fills is still non-null.
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u0019';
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
                // The key cycles on idx % 7, so the eighth char reuses the first key value.
                switch (idx % 7)
                {
                    case 0:
                        key = 78;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 84;
                        break;
                    case 4:
                        key = 75;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 1;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ key);
                idx++;
            }
            while (idx < chars.length);
            // Interning lets equal decoded strings share one instance; count places each result in
            // decode order.
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < encodedLength)
            {
                // The char just after a segment gives the next segment's length, so segments are
                // length-prefixed.
                segmentLength = encoded.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
