/*
 * Request body that adds a boolean and an int flag to a timed product, user and group request.
 */
package io;

public class FlaggedLongRequest extends GetRequest {
    public final boolean Type;
    public final int Flag;

    public FlaggedLongRequest(int productId, String key, String userName, Object group, int time, boolean type, int flag) {
        super(productId, key, userName, group, time);
        Type = type;
        Flag = flag;
    }
}
