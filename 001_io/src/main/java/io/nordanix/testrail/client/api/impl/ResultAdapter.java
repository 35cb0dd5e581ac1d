package io.nordanix.testrail.client.api.impl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.nordanix.testrail.client.JsonHelper;
import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Status;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultAdapter implements JsonSerializer<Result>, JsonDeserializer<Result> {
    private static final Logger logger = LoggerFactory.getLogger(ResultAdapter.class);

    private static final String[] strings;

    static {
        // Decodes the string table: length-prefixed segments, each XOR-ed with a 7-value key
        final String[] t = new String[18];
        java.util.Arrays.fill(t, "");
        int i = 0;
        String encoded = "";
        int length = encoded.length();
        char segmentLength = '\u000e';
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
                        n2 = 122;
                        break;
                    }
                    case 1: {
                        n2 = 26;
                        break;
                    }
                    case 2: {
                        n2 = 106;
                        break;
                    }
                    case 3: {
                        n2 = 89;
                        break;
                    }
                    case 4: {
                        n2 = 17;
                        break;
                    }
                    case 5: {
                        n2 = 21;
                        break;
                    }
                    default: {
                        n2 = 126;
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

    private static final List<String> defaultKeys;
    static {
        defaultKeys = Collections.unmodifiableList(Arrays.asList(new String[]{strings[14], strings[16], strings[4], strings[10], strings[8], strings[3], strings[15], strings[17], strings[0], strings[5]}));
    }

    private final String stepsKey;
    private final List<String> knownKeys = new ArrayList<>(defaultKeys);

    public ResultAdapter(String stepsKey) {
        this.stepsKey = stepsKey;
        knownKeys.add(stepsKey);
    }

    @Override
    public JsonElement serialize(Result result, Type type, JsonSerializationContext ctx) {
        JsonObject json = new JsonObject();

        JsonHelper.addInt(json, strings[9], result.getId());
        JsonHelper.addInt(json, strings[1], result.getCaseId());
        Status status = result.getStatus();
        if (status != null) {
            json.addProperty(strings[7], status.getStatusId());
        }

        JsonHelper.addString(json, strings[12], result.getElapsed());
        JsonHelper.addString(json, strings[13], result.getComment());
        if (result.getAssignedToId() > 0) {
            JsonHelper.addInt(json, strings[11], result.getAssignedToId());
        }

        JsonElement stepsJSon = ctx.serialize(result.getStepsResults(), List.class);
        if (stepsJSon != null && !stepsJSon.isJsonNull()) {
            json.add(stepsKey, stepsJSon);
        }

        Map<String, String> customFields = result.getCustomFields();
        if (customFields == null || customFields.isEmpty()) {
            return json;
        }
        customFields.entrySet().stream().forEach(e -> json.addProperty(e.getKey(), e.getValue()));

        return json;
    }

    @Override
    public Result deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) throws JsonParseException {
        JsonObject resultJSon = jsonElement.getAsJsonObject();

        ResultBean resultBean = new ResultBean();
        resultBean.setId(JsonHelper.getInt(resultJSon, strings[14]));
        resultBean.setCaseId(JsonHelper.getInt(resultJSon, strings[16]));
        int status = JsonHelper.getInt(resultJSon, strings[10]);
        if (status > 0) {
            resultBean.setStatus(Status.fromId(status));
        }
        resultBean.setElapsed(JsonHelper.getString(resultJSon, strings[4]));
        resultBean.setComment(JsonHelper.getString(resultJSon, strings[8]));
        resultBean.setAssignedToId(JsonHelper.getInt(resultJSon, strings[5]));
        resultBean.setStepsResults(ctx.deserialize(resultJSon.get(stepsKey), new StepResultListTypeToken().getType()));
        resultBean.setCustomFields(extractCustomFields(resultJSon));

        return resultBean;
    }

    private Map<String, String> extractCustomFields(JsonObject resultJSon) {
        Map<String, String> customFields = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : resultJSon.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();

            if (value == null || value.isJsonNull()) {
                continue;
            }

            if (this.knownKeys.contains(key)) {
                continue;
            }

            if (value.isJsonPrimitive()) {
                customFields.put(key, value.getAsString());
                continue;
            }
            try {
                customFields.put(key, value.toString());
            } catch (Exception ex) {
                logger.error(strings[6] + key + strings[2] + ex.getMessage(), ex);
            }
        }
        return customFields;
    }
}
