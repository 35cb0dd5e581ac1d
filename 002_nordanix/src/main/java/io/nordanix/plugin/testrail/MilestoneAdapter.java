/*
 * Converts milestone lists to and from Gson JSON trees. serialize turns each Milestone into a flat
 * JSON object holding its name, id, project id and parent id, and collects these in an array.
 * deserialize reads the same four values from each array element into a new KsMilestone. Both
 * methods take their property names from the static keys table, which the class initializer fills
 * once before either method can run, so the adapter holds no per-instance state.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.nordanix.testrail.client.model.Milestone;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MilestoneAdapter implements JsonSerializer<List<Milestone>>, JsonDeserializer<List<KsMilestone>> {

    @Override
    public JsonElement serialize(List<Milestone> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray arr = new JsonArray();
        src.forEach((m) -> {
            JsonObject obj = new JsonObject();
            obj.addProperty(keys[0], m.getName());
            obj.addProperty(keys[4],  m.getId());
            obj.addProperty(keys[1],  m.getProjectId());
            obj.addProperty(keys[6],  m.getParentId());
            arr.add(obj);
        });
        return arr;
    }

    @Override
    public List<KsMilestone> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<KsMilestone> milestones = new ArrayList<>();
        // Anything other than an array, such as a JsonNull or an object, yields an empty list
        // instead of an exception.
        if (!json.isJsonArray()) {
            return milestones;
        }
        json.getAsJsonArray().forEach((e) -> {
            // Each element must be a JSON object that holds all four keys. getAsJsonObject throws
            // IllegalStateException for other elements, and a missing key makes get return null,
            // so the next getAs call throws; one bad element stops the whole list.
            JsonObject obj = e.getAsJsonObject();
            var ms = new KsMilestone();
            ms.setName(obj.get(keys[5]).getAsString());
            ms.setId(obj.get(keys[2]).getAsInt());
            ms.setProjectId(obj.get(keys[7]).getAsInt());
            ms.setParentId(obj.get(keys[3]).getAsInt());
            milestones.add(ms);
        });
        return milestones;
    }

    /**
     * Holds the property names used by both methods. The two decoding blocks below fill the slots
     * in order and intern them, so equal names share one String instance.
     */
    private static final String[] keys;
    // decodes the JSON keys from two blocks of length-prefixed segments, each block XORed with its own key
    static {
        String[] keysTmp = new String[8];
        java.util.Arrays.fill(keysTmp, "");
        String keysLabel = "";
        int keysTmpIdx = 0;
        int keysCount = keysLabel.length();
        int keysStartIdx = -1;
        int keysKeySize = 4;
        do{
            if (keysStartIdx + 1 >= keysCount) break;
            // The first segment's length is the initial keysKeySize, and each later segment is
            // preceded by one character whose code is its length. With size 4, startIdx goes from
            // -1 to 0 and characters 0 to 3 are read. startIdx then becomes 4, the character there
            // gives the next size n, and the next pass reads characters 5 to 4+n.
            String keysSubstr = keysLabel.substring(++keysStartIdx, keysStartIdx+keysKeySize);
            char[] keysCharArr = keysSubstr.toCharArray();
            for(int keysCharArrIdx = 0; keysCharArrIdx < keysCharArr.length; keysCharArrIdx++ ) {
                int intKey = 0;
                switch(keysCharArrIdx % 7) {
                    case 0 -> intKey = (22);
                    case 1 -> intKey = (103);
                    case 2 -> intKey = (27);
                    case 3 -> intKey = (47);
                    case 4 -> intKey = (105);
                    case 5 -> intKey = (46);
                    case 6 -> intKey = (118);
                }
                // Each character is XORed with a value from a seven-entry cycle chosen by its
                // position in the segment, combined with a per-block constant. Position 0 here
                // uses 22 ^ 4 = 18, and position 7 wraps back to case 0.
                keysCharArr[keysCharArrIdx] ^= intKey ^ 4;
            }
            keysTmp[keysTmpIdx++] = new String(keysCharArr).intern();
            keysStartIdx += keysKeySize;
            keysKeySize = keysStartIdx < keysCount
                    ? ((int) keysLabel.charAt(keysStartIdx)) : '\0';
        } while(keysStartIdx < keysCount);
        keysLabel = "";
        keysCount = keysLabel.length();
        keysStartIdx = -1;
        // The second block keeps the running slot index, so its segments land after the first
        // block's. It starts with its own first-segment length and uses 13 in place of 4.
        keysKeySize = 9;
        do{
            if (keysStartIdx + 1 >= keysCount) break;
            String keysSubstr = keysLabel.substring(++keysStartIdx, keysStartIdx+keysKeySize);
            char[] keysCharArr = keysSubstr.toCharArray();
            for(int keysCharArrIdx = 0; keysCharArrIdx < keysCharArr.length; keysCharArrIdx++ ) {
                int intKey = 0;
                switch(keysCharArrIdx % 7) {
                    case 0 -> intKey = (22);
                    case 1 -> intKey = (103);
                    case 2 -> intKey = (27);
                    case 3 -> intKey = (47);
                    case 4 -> intKey = (105);
                    case 5 -> intKey = (46);
                    case 6 -> intKey = (118);
                }
                keysCharArr[keysCharArrIdx] ^= intKey ^ 13;
            }
            keysTmp[keysTmpIdx++] = new String(keysCharArr).intern();
            keysStartIdx += keysKeySize;
            keysKeySize = keysStartIdx < keysCount
                    ? ((int) keysLabel.charAt(keysStartIdx)) : '\0';
        } while(keysStartIdx < keysCount);
        keys = keysTmp;
    }
}
