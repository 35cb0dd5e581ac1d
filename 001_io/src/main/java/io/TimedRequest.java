/*
 * Adds a time, held as text, to a product and user request body.
 */
package io;

public class TimedRequest extends LongRequest {
    public final String Time;

    public TimedRequest(int productId, String key, Object userName, String time) {
        super(productId, key, userName);
        Time = time;
    }
}
