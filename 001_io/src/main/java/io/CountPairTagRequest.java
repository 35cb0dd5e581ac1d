/*
 * Request body that adds a text and a boolean to a timed product, user and group request. The
 * six-argument constructor sets the boolean to false.
 */
package io;

public class CountPairTagRequest extends GetRequest {
    public final String Text;
    public final boolean Type;

    public CountPairTagRequest(int productId, String key, String userName, String group, int time, String text) {
        this(productId, key, userName, group, time, text, false);
    }

    public CountPairTagRequest(int productId, String key, String userName, String group, int time, String text, boolean type) {
        super(productId, key, userName, group, time);
        Text = text;
        Type = type;
    }
}
