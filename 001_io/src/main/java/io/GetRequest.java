/*
 * Adds an int time to a product, user and group request body.
 */
package io;

public class GetRequest extends LongPairRequest {
    public final int Time;

    public GetRequest(int productId, String key, String userName, Object group, int time) {
        super(productId, key, userName, group);
        Time = time;
    }
}
