/*
 * Posts an item request through ApiClient and returns the ListResponse, optionally recording
 * failure details in a DefaultSelector the caller passes in. fetchItem is the plain form and
 * delegates with a null selector, so a failure then shows only in the returned value. The endpoint
 * and the path-value key come from a two-entry string table that the static initializer fills when
 * the class loads.
 */
package io;

import java.util.HashMap;
import java.util.Map;

public class ItemFetcher
{

    public static ListResponse fetchItem(String id, ItemRequest requestBody)
    {
        return fetchItemWithError(id, requestBody, null);
    }

    public static ListResponse fetchItemWithError(String id, ItemRequest requestBody, DefaultSelector error)
    {
        int b = CallCounter.counter;
        Map<String, String> pathValues = new HashMap<>();
        pathValues.put(strings[1], id);
        ListResponse response = ApiClient.send(strings[0], requestBody, pathValues, ListResponse.class, error);
        // A null response or a result of 1 counts as failure, yet every branch still returns the
        // response itself, so the caller receives either null or the failed body.
        if (response == null || response.result == 1)
        {
            if (response == null)
            {
                // With no selector there is nowhere to record the failure, so the method returns
                // at once.
                if (error == null)
                {
                    return response;
                }
                error.errorType = ErrorType.WebAPIError;
                return response;
            } else
            {
                if (error == null)
                {
                    return response;
                }
                // The server message is copied only when a body exists; for a null response only
                // the error type is set.
                error.message = response.message;
                error.errorType = ErrorType.WebAPIError;
                return response;
            }
        }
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
        // Sets the length of the first segment; each later length is read from the char that
        // follows the previous segment.
        char segmentLength = '\u0013';
        int pos = -1;
        while (true)
        {
            pos++;
            if (pos >= encodedLength) break;
            // substring throws if a segment length reaches past the end of the encoded text.
            char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
            // each segment is XOR-masked with a repeating 7-value key
            int idx = 0;
            do
            {
                int key;
                switch (idx % 7)
                {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 122;
                        break;
                    case 4:
                        key = 63;
                        break;
                    case 5:
                        key = 38;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ key);
                idx++;
            }
            while (idx < chars.length);
            // Each decoded segment is interned and stored at the next index, in the order it was
            // read.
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
