/*
 * Request body that adds a boolean and an int flag to a timed product and user request, with no
 * group.
 */
package io;

public class FlaggedRequest extends IndexedRequest {
    public final boolean Type;
    public final int Flag;

    public FlaggedRequest(int productId, String key, Object userName, int time, boolean type, int flag) {
        super(productId, key, userName, time);
        Type = type;
        Flag = flag;
    }
}
