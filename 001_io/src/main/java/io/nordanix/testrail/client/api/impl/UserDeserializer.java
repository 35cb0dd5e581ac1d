package io.nordanix.testrail.client.api.impl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.nordanix.testrail.client.JsonHelper;
import io.nordanix.testrail.client.api.impl.model.UserBean;
import io.nordanix.testrail.client.model.User;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDeserializer implements JsonDeserializer<User> {
    private static final Logger logger = LoggerFactory.getLogger(UserDeserializer.class);

    @Override
    public User deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) throws JsonParseException {
        JsonObject json = jsonElement.getAsJsonObject();

        UserBean bean = new UserBean();
        bean.setId(JsonHelper.getInt(json, strings[6]));
        bean.setName(JsonHelper.getString(json, strings[0]));
        bean.setEmail(JsonHelper.getString(json, strings[4]));
        bean.setRoleId(JsonHelper.getInt(json, strings[5]));
        bean.setRole(JsonHelper.getString(json, strings[2]));

        JsonPrimitive isActive = json.getAsJsonPrimitive(strings[3]);
        if (isActive.isNumber()) {
            bean.setActive(isActive.getAsInt() == 1);
        } else if (isActive.isBoolean()) {
            bean.setActive(isActive.getAsBoolean());
        } else {
            logger.warn(strings[1], bean.getEmail());
            bean.setActive(false);
        }
        return bean;
    }

    private static final String[] strings;

    static {
        // Decodes the string table: length-prefixed segments, each XOR-ed with a 7-value key
        final String[] t = new String[7];
        java.util.Arrays.fill(t, "");
        int i = 0;
        String encoded = "";
        int length = encoded.length();
        char segmentLength = '\u0004';
        int index = -1;
        boolean lastPart = false;
        while (true) {
            index++;
            if (index >= length) break;
            char[] charArray = encoded.substring(index, index + segmentLength).toCharArray();
            for (int k = 0; k < charArray.length; ++k) {
                int n2;
                switch (k % 7) {
                    case 0: {
                        n2 = 63;
                        break;
                    }
                    case 1: {
                        n2 = 29;
                        break;
                    }
                    case 2: {
                        n2 = 40;
                        break;
                    }
                    case 3: {
                        n2 = 61;
                        break;
                    }
                    case 4: {
                        n2 = 46;
                        break;
                    }
                    case 5: {
                        n2 = 127;
                        break;
                    }
                    default: {
                        n2 = 1;
                        break;
                    }
                }
                charArray[k] = (char)(charArray[k] ^ n2);
            }
            t[i++] = new String(charArray).intern();
            if ((index += segmentLength) < length) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "";
            length = encoded.length();
            segmentLength = '\u0007';
            index = -1;
        }
        strings = t;
    }
}
