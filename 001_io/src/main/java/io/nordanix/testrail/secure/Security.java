package io.nordanix.testrail.secure;

/**
 * Holds the strings the plug-in keeps hidden; a string is handed back as it is given.
 */
public final class Security {

    private Security() {
    }

    public static String string(String value) {
        return value;
    }
}
