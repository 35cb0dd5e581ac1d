/*
 * Static helpers turn a user name, an optional group, a time value and flag arguments into a typed
 * request object carrying the credentials' ProductId and Key. Each create method hands that object
 * to a matching send method, which builds a fresh header map holding the cookie and calls
 * ApiClient.request with an endpoint string taken from keys and the expected response class. The
 * keys array is the only shared state; it is filled once, in the static initializer, by cutting
 * length-prefixed chunks out of two blobs and running each through decode. Every one of the 16 key
 * slots is read by some send method.
 */
package io;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers never instantiate this class, and no call changes state that
 * another call reads except the keys array fixed at class load.
 */
public class ProductRequests {

    /**
     * Copies only ProductId and Key out of the credentials into the request; the Response returned
     * is whatever ApiClient.request yields for the endpoint at keys[5].
     */
    public static Response createCountTag(String cookie, ProductCredentials credentials, String userName, int time, String text) {
        CountTagRequest countTagRequest = new CountTagRequest(credentials.ProductId, credentials.Key, userName, time, text);
        return sendCountTag(cookie, countTagRequest);
    }

    /**
     * Same path as createCountTag, but the boolean goes to the six-argument CountTagRequest
     * constructor.
     */
    public static Response createCountTagFlagged(String cookie, ProductCredentials credentials, String userName, int time, String text, boolean type) {
        CountTagRequest countTagRequest = new CountTagRequest(credentials.ProductId, credentials.Key, userName , time, text, type);
        return sendCountTag(cookie, countTagRequest);
    }

    /**
     * Adds a group string to the request and routes through sendCountPairTag, the endpoint at
     * keys[7], rather than keys[5].
     */
    public static Response createCountPairTag(String cookie, ProductCredentials credentials, String userName, String group, int time, String text) {
        CountPairTagRequest countPairTagRequest = new CountPairTagRequest(credentials.ProductId, credentials.Key, userName, group, time, text);
        return sendCountPairTag(cookie, countPairTagRequest);
    }

    public static Response createCountPairTagFlagged(String cookie, ProductCredentials credentials, String userName, String group, int time, String text, boolean type) {
        CountPairTagRequest countPairTagRequest = new CountPairTagRequest(credentials.ProductId, credentials.Key, userName, group, time, text, type);
        return sendCountPairTag(cookie, countPairTagRequest);
    }

    /**
     * Puts the cookie under the header name keys[10], while every other send method here uses
     * keys[12]. A new map is built on each call, so concurrent callers never share header state.
     */
    public static Response sendCountTag(String cookie, CountTagRequest countTagRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[10], cookie);
        return ApiClient.request(keys[5], countTagRequest, header, Response.class);

    }

    /**
     * Endpoint keys[7] with the cookie under keys[12]; the response is read as a plain Response.
     */
    public static Response sendCountPairTag(String cookie, CountPairTagRequest countPairTagRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[7], countPairTagRequest, header, Response.class);

    }

    /**
     * The list calls differ from the tag calls in expecting ListResponse, so the client
     * deserializes into that class instead of Response.
     */
    public static ListResponse createList(String cookie, ProductCredentials credentials, String userName) {
        ListRequest listRequest = new ListRequest(credentials.ProductId, credentials.Key, userName);
        return sendList(cookie, listRequest);
    }

    public static ListResponse createPairList(String cookie, ProductCredentials credentials, String userName, String group) {
        PairListRequest listPairRequest = new PairListRequest(credentials.ProductId, credentials.Key, userName, group);
        return sendPairList(cookie, listPairRequest);
    }

    /**
     * Endpoint keys[15]; createList and direct callers with a prebuilt ListRequest both arrive
     * here.
     */
    public static ListResponse sendList(String cookie, ListRequest listRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[15], listRequest, header, ListResponse.class);

    }

    /**
     * Endpoint keys[3]; the pair list carries the group in the request body, not in the headers.
     */
    public static ListResponse sendPairList(String cookie, PairListRequest listPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[3], listPairRequest, header, ListResponse.class);

    }

    /**
     * The long overload of IndexedRequest receives a numeric user value; createIndexed below
     * passes a String, and both reach the same endpoint through sendIndexed.
     */
    public static Response createIndexedLong(String cookie, ProductCredentials credentials, long userName, int time) {
        IndexedRequest indexedRequest = new IndexedRequest(credentials.ProductId, credentials.Key, userName, time);
        return sendIndexed(cookie, indexedRequest);
    }

    public static Response createIndexed(String cookie, ProductCredentials credentials, String userName, int time) {
        IndexedRequest indexedRequest = new IndexedRequest(credentials.ProductId, credentials.Key, userName, time);
        return sendIndexed(cookie, indexedRequest);
    }

    /**
     * Pair variants build a GetRequest, with the group as a long here and as a String in
     * createIndexedPair, and both go to keys[0].
     */
    public static Response createIndexedPairLong(String cookie, ProductCredentials credentials, String userName, long group, int time) {
        GetRequest indexedPairRequest = new GetRequest(credentials.ProductId, credentials.Key, userName, group, time);
        return sendIndexedPair(cookie, indexedPairRequest);
    }

    public static Response createIndexedPair(String cookie, ProductCredentials credentials, String userName, String group, int time) {
        GetRequest indexedPairRequest = new GetRequest(credentials.ProductId, credentials.Key, userName, group, time);
        return sendIndexedPair(cookie, indexedPairRequest);
    }

    /**
     * Endpoint keys[6].
     */
    public static Response sendIndexed(String cookie, IndexedRequest indexedRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[6], indexedRequest, header, Response.class);

    }

    public static Response sendIndexedPair(String cookie, GetRequest indexedPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[0], indexedPairRequest, header, Response.class);

    }

    /**
     * Non-Opt flagged methods fix the last two constructor arguments at false and 0, so
     * createFlaggedLong(c, cr, u, t) builds the same request as createFlaggedLongOpt(c, cr, u, t,
     * false, 0).
     */
    public static Response createFlaggedLong(String cookie, ProductCredentials credentials, long userName, int time) {
        FlaggedRequest flaggedRequest = new FlaggedRequest(credentials.ProductId, credentials.Key, userName, time, false, 0);
        return sendFlagged(cookie, flaggedRequest);
    }

    public static Response createFlagged(String cookie, ProductCredentials credentials, String userName, int time) {
        FlaggedRequest flaggedRequest = new FlaggedRequest(credentials.ProductId, credentials.Key, userName, time, false, 0);
        return sendFlagged(cookie, flaggedRequest);
    }

    /**
     * The pair forms use FlaggedLongRequest for both long and String group values and send it
     * through sendFlaggedLong, the endpoint at keys[1].
     */
    public static Response createFlaggedPairLong(String cookie, ProductCredentials credentials, String userName, long group, int time) {
        FlaggedLongRequest flaggedPairRequest = new FlaggedLongRequest(credentials.ProductId, credentials.Key, userName, group, time, false, 0);
        return sendFlaggedLong(cookie, flaggedPairRequest);
    }

    public static Response createFlaggedPair(String cookie, ProductCredentials credentials, String userName, String group, int time) {
        FlaggedLongRequest flaggedPairRequest = new FlaggedLongRequest(credentials.ProductId, credentials.Key, userName, group, time, false, 0);
        return sendFlaggedLong(cookie, flaggedPairRequest);
    }

    /**
     * Opt variants pass the caller's type and flag straight through instead of the false and 0
     * defaults.
     */
    public static Response createFlaggedLongOpt(String cookie, ProductCredentials credentials, long userName, int time, boolean type, int flag) {
        FlaggedRequest flaggedRequest = new FlaggedRequest(credentials.ProductId, credentials.Key, userName, time, type, flag);
        return sendFlagged(cookie, flaggedRequest);
    }

    public static Response createFlaggedOpt(String cookie, ProductCredentials credentials, String userName, int time, boolean type, int flag) {
        FlaggedRequest flaggedRequest = new FlaggedRequest(credentials.ProductId, credentials.Key, userName, time, type, flag);
        return sendFlagged(cookie, flaggedRequest);
    }

    public static Response createFlaggedPairLongOpt(String cookie, ProductCredentials credentials, String userName, long group, int time, boolean type, int flag) {
        FlaggedLongRequest flaggedPairRequest = new FlaggedLongRequest(credentials.ProductId, credentials.Key, userName, group, time, type, flag);
        return sendFlaggedLong(cookie, flaggedPairRequest);
    }

    public static Response createFlaggedPairOpt(String cookie, ProductCredentials credentials, String userName, String group, int time, boolean type, int flag) {
        FlaggedLongRequest flaggedPairRequest = new FlaggedLongRequest(credentials.ProductId, credentials.Key, userName, group, time, type, flag);
        return sendFlaggedLong(cookie, flaggedPairRequest);
    }

    /**
     * Endpoint keys[13]; shared by the four single-user flagged builders.
     */
    public static Response sendFlagged(String cookie, FlaggedRequest flaggedRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[13], flaggedRequest, header, Response.class);

    }

    /**
     * Endpoint keys[1]; shared by the four group-carrying flagged builders.
     */
    public static Response sendFlaggedLong(String cookie, FlaggedLongRequest flaggedPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[1], flaggedPairRequest, header, Response.class);

    }

    /**
     * Same default of false and 0 as createFlaggedLong, but it builds a FlaggedIndexRequest bound
     * for keys[4].
     */
    public static Response createFlaggedIndexLong(String cookie, ProductCredentials credentials, long userName, int time) {
        FlaggedIndexRequest flaggedIndexRequest = new FlaggedIndexRequest(credentials.ProductId, credentials.Key, userName, time, false, 0);
        return sendFlaggedIndex(cookie, flaggedIndexRequest);
    }

    public static Response createFlaggedIndex(String cookie, ProductCredentials credentials, String userName, int time) {
        FlaggedIndexRequest flaggedIndexRequest = new FlaggedIndexRequest(credentials.ProductId, credentials.Key, userName, time, false, 0);
        return sendFlaggedIndex(cookie, flaggedIndexRequest);
    }

    /**
     * The group forms build a FlaggedPairRequest and go to keys[2], separate from the keys[1]
     * endpoint used by createFlaggedPair.
     */
    public static Response createFlaggedIndexPairLong(String cookie, ProductCredentials credentials, String userName, long group, int time) {
        FlaggedPairRequest flaggedIndexPairRequest = new FlaggedPairRequest(credentials.ProductId, credentials.Key, userName, group, time, false, 0);
        return sendFlaggedPair(cookie, flaggedIndexPairRequest);
    }

    public static Response createFlaggedIndexPair(String cookie, ProductCredentials credentials, String userName, String group, int time) {
        FlaggedPairRequest flaggedIndexPairRequest = new FlaggedPairRequest(credentials.ProductId, credentials.Key, userName, group, time, false, 0);
        return sendFlaggedPair(cookie, flaggedIndexPairRequest);
    }

    /**
     * Caller-supplied type and flag reach FlaggedIndexRequest unchanged.
     */
    public static Response createFlaggedIndexLongOpt(String cookie, ProductCredentials credentials, long userName, int time, boolean type, int flag) {
        FlaggedIndexRequest flaggedIndexRequest = new FlaggedIndexRequest(credentials.ProductId, credentials.Key, userName, time, type, flag);
        return sendFlaggedIndex(cookie, flaggedIndexRequest);
    }

    public static Response createFlaggedIndexOpt(String cookie, ProductCredentials credentials, String userName, int time, boolean type, int flag) {
        FlaggedIndexRequest flaggedIndexRequest = new FlaggedIndexRequest(credentials.ProductId, credentials.Key, userName, time, type, flag);
        return sendFlaggedIndex(cookie, flaggedIndexRequest);
    }

    public static Response createFlaggedIndexPairLongOpt(String cookie, ProductCredentials credentials, String userName, long group, int time, boolean type, int flag) {
        FlaggedPairRequest flaggedIndexPairRequest = new FlaggedPairRequest(credentials.ProductId, credentials.Key, userName, group, time, type, flag);
        return sendFlaggedPair(cookie, flaggedIndexPairRequest);
    }

    public static Response createFlaggedIndexPairOpt(String cookie, ProductCredentials credentials, String userName, String group, int time, boolean type, int flag) {
        FlaggedPairRequest flaggedIndexPairRequest = new FlaggedPairRequest(credentials.ProductId, credentials.Key, userName, group, time, type, flag);
        return sendFlaggedPair(cookie, flaggedIndexPairRequest);
    }

    /**
     * Endpoint keys[4].
     */
    public static Response sendFlaggedIndex(String cookie, FlaggedIndexRequest flaggedIndexRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[4], flaggedIndexRequest, header, Response.class);

    }

    /**
     * Endpoint keys[2].
     */
    public static Response sendFlaggedPair(String cookie, FlaggedPairRequest flaggedIndexPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[2], flaggedIndexPairRequest, header, Response.class);

    }

    /**
     * Here time is a String, unlike the int time of the indexed and flagged builders; the user
     * value is a long.
     */
    public static Response createTimed(String cookie, ProductCredentials credentials, long userName, String time) {
        TimedRequest timedRequest = new TimedRequest(credentials.ProductId, credentials.Key, userName, time);
        return sendTimed(cookie, timedRequest);
    }

    /**
     * Takes no time argument. The group string fills the constructor's second String slot, the one
     * createTimed fills with time, and the request still goes to sendTimed.
     */
    public static Response createTimedPair(String cookie, ProductCredentials credentials, String userName, String group) {
        TimedRequest timedRequest = new TimedRequest(credentials.ProductId, credentials.Key, userName, group);
        return sendTimed(cookie, timedRequest);
    }

    /**
     * BaseUpdater carries user, group and time and is sent to keys[8]; createTimedPairText differs
     * only in taking the group as a String.
     */
    public static Response createTimedPairLong(String cookie, ProductCredentials credentials, String userName, long group, String time) {
        BaseUpdater timedPairRequest = new BaseUpdater(credentials.ProductId, credentials.Key, userName, group, time);
        return sendTimedPair(cookie, timedPairRequest);
    }

    public static Response createTimedPairText(String cookie, ProductCredentials credentials, String userName, String group, String time) {
        BaseUpdater timedPairRequest = new BaseUpdater(credentials.ProductId, credentials.Key, userName, group, time);
        return sendTimedPair(cookie, timedPairRequest);
    }

    /**
     * Endpoint keys[9].
     */
    public static Response sendTimed(String cookie, TimedRequest timedRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[9], timedRequest, header, Response.class);

    }

    /**
     * Endpoint keys[8].
     */
    public static Response sendTimedPair(String cookie, BaseUpdater timedPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[8], timedPairRequest, header, Response.class);

    }

    /**
     * LongRequest is built from a long user here and from a String in createLongName; both go to
     * keys[11].
     */
    public static Response createLong(String cookie, ProductCredentials credentials, long userName) {
        LongRequest longRequest = new LongRequest(credentials.ProductId, credentials.Key, userName);
        return sendLong(cookie, longRequest);
    }

    public static Response createLongName(String cookie, ProductCredentials credentials, String userName) {
        LongRequest longRequest = new LongRequest(credentials.ProductId, credentials.Key, userName);
        return sendLong(cookie, longRequest);
    }

    /**
     * Pair form, with the group as a long here and as a String in createLongPairText, sent to
     * keys[14].
     */
    public static Response createLongPair(String cookie, ProductCredentials credentials, String userName, long group) {
        LongPairRequest longPairRequest = new LongPairRequest(credentials.ProductId, credentials.Key, userName, group);
        return sendLongPair(cookie, longPairRequest);
    }

    public static Response createLongPairText(String cookie, ProductCredentials credentials, String userName, String group) {
        LongPairRequest longPairRequest = new LongPairRequest(credentials.ProductId, credentials.Key, userName, group);
        return sendLongPair(cookie, longPairRequest);
    }

    /**
     * Endpoint keys[11].
     */
    public static Response sendLong(String cookie, LongRequest longRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[11], longRequest, header, Response.class);

    }

    /**
     * Endpoint keys[14].
     */
    public static Response sendLongPair(String cookie, LongPairRequest longPairRequest) {
        Map<String,String> header = new HashMap<>();
        header.put(keys[12], cookie);
        return ApiClient.request(keys[14], longPairRequest, header, Response.class);

    }

    /**
     * Final and assigned only at the end of the static block, so every send method sees the fully
     * built array; its indices are fixed by position in the decoded output.
     */
    private static final String[] keys;

    // Two XOR-encoded blobs; after the first chunk of each blob, every chunk
    // is preceded by a char giving its length.
    static {
        // Sized for exactly 16 strings; a seventeenth chunk would throw
        // ArrayIndexOutOfBoundsException during class initialization and leave the class unusable.
        String[] decoded = new String[16];
        // Slots not reached by the loop hold a string rather than null.
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String blob = "";
        int length = blob.length();
        // Length of the first chunk of the first blob, 29 characters; later chunk lengths are read
        // from the blob itself.
        char chunk = '\u001d';
        // Starts one before the blob because the loop increments pos before each read.
        int pos = -1;
        boolean secondBlob = false;
        while (true) {
            pos++;
            // The loop ends once pos reaches the end of the current blob, which happens at once
            // for a blob of length zero.
            if (pos >= length) break;
            // Trace: pos 0 takes chars 0 to 28; pos becomes 29, chunk is read from char 29, then
            // pos++ makes 30, so the next chunk is chars 30 to 30 + chunk - 1 and the length char
            // itself is skipped. A chunk that runs past the blob's end makes substring throw.
            decoded[count++] = decode(blob.substring(pos, pos + chunk).toCharArray());
            // Advances past the chunk just decoded. If anything remains, the char there is taken
            // as the next length.
            if ((pos += chunk) < length) {
                chunk = blob.charAt(pos);
                continue;
            }
            // Reached when a blob is used up exactly at a chunk's end; after the second blob this
            // finishes the loop.
            if (secondBlob) {
                break;
            }
            // count is not reset, so the second blob's strings fill the slots after the first
            // blob's. Its first chunk is 34 characters, and pos goes back to -1 for the same
            // pre-increment.
            secondBlob = true;
            blob = "";
            length = blob.length();
            chunk = '"';
            pos = -1;
        }
        // Publishes the array only after both blobs are processed.
        keys = decoded;
    }

    /**
     * Changes the given array in place and builds the string from it. Since XOR with the same key
     * reverses itself, running the function twice gives back the input.
     */
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every seven positions, so indexes 0, 7 and 14 share one key.
            switch (index % 7) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 70;
                    break;
                case 4:
                    key = 20;
                    break;
                case 5:
                    key = 65;
                    break;
                default:
                    key = 120;
                    break;
            }
            // Each key is below 128, so only the low seven bits of a char can change.
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded strings share one instance in the JVM string pool.
        return new String(chars).intern();
    }

}
