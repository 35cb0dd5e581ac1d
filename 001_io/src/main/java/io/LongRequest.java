package io;

/** Body of a product request: the licence's product and key and the user (a name or an id). */
public class LongRequest {
    public final int ProductId;
    public final String Key;
    public final Object UserName;

    public LongRequest(int productId, String key, Object userName) {
        ProductId = productId;
        Key = key;
        UserName = userName;
    }
}
