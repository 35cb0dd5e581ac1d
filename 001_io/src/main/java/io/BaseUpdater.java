/*
 * Request body that adds a time, held as text, to a product, user and group request.
 */
package io;

public class BaseUpdater extends LongPairRequest {
    public final String Time;

    public BaseUpdater(int productId, String key, String userName, Object group, String time) {
        super(productId, key, userName, group);
        Time = time;
    }
}
