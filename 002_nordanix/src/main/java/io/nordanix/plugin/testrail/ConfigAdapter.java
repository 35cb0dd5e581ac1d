package io.nordanix.plugin.testrail;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.nordanix.testrail.client.model.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfigAdapter implements JsonSerializer<List<Config>>, JsonDeserializer<List<KsConfig>> {

    @Override
    public JsonElement serialize(List<Config> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        src.forEach(entity -> {
            JsonObject obj = new JsonObject();
            obj.addProperty(strings[3], entity.getName());
            obj.addProperty(strings[1], entity.getId());
            obj.addProperty(strings[2], entity.getGroupId());
                          array.add(obj);
                      });
        return array;
    }

    @Override
    public List<KsConfig> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<KsConfig> configs = new ArrayList<KsConfig>();
        if (!json.isJsonArray()) {
            return configs;
        }
        json.getAsJsonArray().forEach(entityJson -> {
            JsonObject obj = entityJson.getAsJsonObject();
            KsConfig e = new KsConfig();
            e.setName(obj.get(strings[4]).getAsString());
            e.setId(obj.get(strings[5])
                    .getAsInt());
            e.setGroupId(obj.get(strings[0])
                    .getAsInt());

            configs.add(e);
        });
        return configs;
    }

private static final String[] strings;

    // Decodes the property names from two encoded blocks, each read in length-prefixed chunks.
    static {
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\b';
        int position = -1;
        int key = 1;
        boolean lastBlock = false;
        while (true) {
            position++;
            if (position >= dataLength) break;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 43;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // The second block uses another key.
            data = "";
            dataLength = "".length();
            chunkLength = '\u0004';
            position = -1;
            key = 111;
            lastBlock = true;
        }
        strings = decoded;
    }
}
