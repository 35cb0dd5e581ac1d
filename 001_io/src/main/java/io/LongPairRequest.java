package io;

/** A product request for a user in a group (a name or an id). */
public class LongPairRequest extends LongRequest {
    public final Object Group;

    public LongPairRequest(int productId, String key, String userName, Object group) {
        super(productId, key, userName);
        Group = group;
    }
}
