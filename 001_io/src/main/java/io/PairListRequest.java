/*
 * Product, user and group request whose constructor accepts the user and group only as strings.
 */
package io;

public class PairListRequest extends LongPairRequest {

    public PairListRequest(int productId, String key, String userName, String group) {
        super(productId, key, userName, group);
    }
}
