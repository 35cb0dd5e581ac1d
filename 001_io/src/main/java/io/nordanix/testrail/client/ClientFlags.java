package io.nordanix.testrail.client;

public final class ClientFlags {

    public static int flag;

    private ClientFlags() {
    }
}
