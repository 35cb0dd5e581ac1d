/*
 * Product and user request body whose constructor accepts the user only as a string.
 */
package io;

public class ListRequest extends LongRequest {

    public ListRequest(int productId, String key, String userName) {
        super(productId, key, userName);
    }
}
