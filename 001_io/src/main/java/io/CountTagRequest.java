/*
 * Request body that adds a text and a boolean to a timed product and user request, without a
 * group. The shorter constructor passes false.
 */
package io;

public class CountTagRequest extends IndexedRequest {
    public final String Text;
    public final boolean Type;

    public CountTagRequest(int productId, String key, String userName, int time, String text) {
        this(productId, key, userName, time, text, false);
    }

    public CountTagRequest(int productId, String key, String userName, int time, String text, boolean type) {
        super(productId, key, userName, time);
        Text = text;
        Type = type;
    }
}
