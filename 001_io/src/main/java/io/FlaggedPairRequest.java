/*
 * Same fields as FlaggedLongRequest; the constructor passes every argument on unchanged.
 */
package io;

public class FlaggedPairRequest extends FlaggedLongRequest {

    public FlaggedPairRequest(int productId, String key, String userName, Object group, int time, boolean type, int flag) {
        super(productId, key, userName, group, time, type, flag);
    }
}
