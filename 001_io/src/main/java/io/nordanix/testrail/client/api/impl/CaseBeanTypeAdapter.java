/*
 * Wraps Gson's plain CaseBean adapter so that two kinds of JSON property are handled beside the
 * ordinary fields. The first is the steps property, whose name the factory holds in fieldName. The
 * second is every property starting with "custom_". Writing lets the plain adapter build a JSON
 * object, then lays the steps and custom values over it. Reading parses the whole tree once, hands
 * it to the plain adapter, then walks its properties to fill the steps and the custom-value map.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.api.impl.model.StepBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a case's steps to the steps field the factory names, and its custom_* fields to its custom field values.
 */
class CaseBeanTypeAdapter extends TypeAdapter<CaseBean> {

    private static final String CUSTOM_PREFIX = "custom_";
    /**
     * The anonymous subclass keeps the generic List<StepBean> type so Gson can build StepBean
     * elements.
     */
    private static final Type STEPS_TYPE = new TypeToken<List<StepBean>>() {
    }.getType();

    /**
     * fieldName is read on every write and read, not copied at construction.
     */
    private final CaseBeanAdapterFactory factory;
    /**
     * Gson's adapter for CaseBean without this one, doing the ordinary field mapping.
     */
    private final TypeAdapter<CaseBean> delegate;
    private final TypeAdapter<JsonElement> elementAdapter;
    private final Gson gson;

    @SuppressWarnings("unchecked")
    CaseBeanTypeAdapter(CaseBeanAdapterFactory factory, TypeAdapter<?> delegate, TypeAdapter<JsonElement> elementAdapter,
            Gson gson) {
        this.factory = factory;
        this.delegate = (TypeAdapter<CaseBean>) delegate;
        this.elementAdapter = elementAdapter;
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, CaseBean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The plain fields go first; JsonObject.add and addProperty replace same-named keys, so
        // steps and custom values win over them.
        JsonObject json = delegate.toJsonTree(value).getAsJsonObject();
        // With no field name or no steps, the steps property is left as the plain adapter wrote
        // it.
        if (factory.fieldName != null && value.getSteps() != null) {
            json.add(factory.fieldName, gson.toJsonTree(value.getSteps(), STEPS_TYPE));
        }
        // Each custom value becomes a top-level property named by its key.
        value.getCustomFieldsValues().forEach(json::addProperty);
        elementAdapter.write(out, json);
    }

    @Override
    public CaseBean read(JsonReader in) throws IOException {
        // The tree is read whole because it is used twice: by the plain adapter and by the
        // property scan.
        JsonElement tree = elementAdapter.read(in);
        if (tree == null || tree.isJsonNull()) {
            return null;
        }
        CaseBean bean = delegate.fromJsonTree(tree);
        Map<String, String> customFields = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            // The steps key is checked first, so a field name that starts with "custom_" goes to
            // the steps, not to the map.
            if (key.equals(factory.fieldName)) {
                // A value that is not an array, such as null or a string, sets the steps to null.
                bean.setSteps(value.isJsonArray() ? gson.fromJson(value, STEPS_TYPE) : null);
            } else if (key.startsWith(CUSTOM_PREFIX) && !value.isJsonNull()) {
                // Primitives keep their plain text (3 gives "3"), arrays and objects their JSON
                // text ([1,2] gives "[1,2]"). JSON nulls are dropped.
                customFields.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        bean.setCustomFieldsValues(customFields);
        return bean;
    }
}
