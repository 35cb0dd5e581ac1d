package io;

/** Asks the licence server for the licence of a registration name. */
public class UserRequest {
    public final int ProductId;
    public final String UserName;
    public final String Password;

    public UserRequest(int productId, String userName, String password) {
        ProductId = productId;
        UserName = userName;
        Password = password;
    }
}
