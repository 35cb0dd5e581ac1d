/*
 * Adds an int time to a product and user request body.
 */
package io;

public class IndexedRequest extends LongRequest {
    public final int Time;

    public IndexedRequest(int productId, String key, Object userName, int time) {
        super(productId, key, userName);
        Time = time;
    }
}
