/*
 * Reads and writes fields of a Gson JsonObject without null checks at the call site. The getters
 * map a missing key or JSON null to null, 0 or false, and the adders skip values that count as
 * unset.
 */
package io.nordanix.testrail.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonHelper {
    private JsonHelper() {
    }

    public static String getString(JsonObject obj, String field) {
        JsonElement el = obj.get(field);
        if (el == null || el.isJsonNull()) {
            return null;
        } else {
            return el.getAsString();
        }
    }

    public static int getInt(JsonObject obj, String field) {
        JsonElement el = obj.get(field);
        if (el == null || el.isJsonNull()) {
            return 0;
        } else {
            // A value that is present but not numeric makes getAsInt throw instead of falling back
            // to 0.
            return el.getAsInt();
        }
    }

    public static void addString(JsonObject obj, String field, String value) {
        if (value != null) {
            obj.addProperty(field, value);
        }
    }

    /**
     * Zero and negative values count as unset and are not written, so an id of 0 never appears in
     * the object.
     */
    public static void addInt(JsonObject obj, String field, int value) {
        if (value > 0) {
            obj.addProperty(field, value);
        }
    }

    public static boolean getBoolean(JsonObject obj, String field) {
        JsonElement el = obj.get(field);
        if (el == null || el.isJsonNull()) {
            return false;
        } else {
            return el.getAsBoolean();
        }
    }
}
