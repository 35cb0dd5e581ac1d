/*
 * Flagged request with a time, a boolean and an int, all passed unchanged to FlaggedRequest.
 */
package io;

public class FlaggedIndexRequest extends FlaggedRequest {

    public FlaggedIndexRequest(int productId, String key, Object userName, int time, boolean type, int flag) {
        super(productId, key, userName, time, type, flag);
    }
}
