// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestProperty;
import com.eviware.soapui.model.testsuite.TestPropertyListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the model items read from a project file (form: see WsdlProject). Each keeps its JSON object, so that
 * save() writes back what the file held with the id, name, properties and items it has now.
 */
public abstract class AbstractWsdlModelItem implements TestModelItem, MutableTestPropertyHolder {

    /**
     * The stub keeps each item's data as a Gson JSON object from its own project file form, unlike
     * SoapUI, whose model items are backed by XmlBeans configuration read from the project's XML
     * file.
     */
    protected final JsonObject json;
    private final String id;
    private String name;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final List<TestPropertyListener> propertyListeners = new CopyOnWriteArrayList<>();

    protected AbstractWsdlModelItem(JsonObject json) {
        this.json = json;
        String fileId = text(json, "id");
        id = fileId != null ? fileId : UUID.randomUUID().toString();
        name = text(json, "name");
        JsonElement values = json.get("properties");
        if (values != null && values.isJsonObject()) {
            values.getAsJsonObject().entrySet().forEach(entry -> properties.put(entry.getKey(),
                    entry.getValue().isJsonNull() ? null : entry.getValue().getAsString()));
        }
    }

    /** The item that holds this one; null for a project. */
    public abstract ModelItem getParent();

    /** The items this one holds. */
    public List<? extends ModelItem> getChildren() {
        return List.of();
    }

    /** The run outcome the project file holds for this item ("result"); empty when it holds none. */
    public JsonObject getOutcome() {
        JsonElement outcome = json.get("result");
        return outcome != null && outcome.isJsonObject() ? outcome.getAsJsonObject() : new JsonObject();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return text(json, "description");
    }

    public boolean isDisabled() {
        return flag(json, "disabled");
    }

    @Override
    public String getPropertyValue(String name) {
        return properties.get(name);
    }

    @Override
    public void setPropertyValue(String name, String value) {
        String oldValue = properties.put(name, value);
        if (!Objects.equals(oldValue, value)) {
            propertyListeners.forEach(listener -> listener.propertyValueChanged(name, oldValue, value));
        }
    }

    @Override
    public TestProperty getProperty(String name) {
        return properties.containsKey(name) ? property(name, properties.get(name)) : null;
    }

    @Override
    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    @Override
    public String[] getPropertyNames() {
        return properties.keySet().toArray(new String[0]);
    }

    @Override
    public void addTestPropertyListener(TestPropertyListener listener) {
        propertyListeners.add(listener);
    }

    @Override
    public TestProperty removeProperty(String name) {
        return properties.containsKey(name) ? property(name, properties.remove(name)) : null;
    }

    @Override
    public boolean renameProperty(String name, String newName) {
        if (!properties.containsKey(name)) {
            return false;
        }
        Map<String, String> old = new LinkedHashMap<>(properties);
        properties.clear();
        old.forEach((key, value) -> properties.put(key.equals(name) ? newName : key, value));
        return true;
    }

    /** The item's JSON object as save() writes it. */
    public JsonObject toJson() {
        json.addProperty("id", id);
        json.addProperty("name", name);
        if (!properties.isEmpty() || json.has("properties")) {
            JsonObject values = new JsonObject();
            properties.forEach(values::addProperty);
            json.add("properties", values);
        }
        return json;
    }

    /** Writes the items under key, unless there are none and the file had none. */
    protected void putItems(String key, List<? extends AbstractWsdlModelItem> items) {
        if (!items.isEmpty() || json.has(key)) {
            JsonArray array = new JsonArray();
            items.forEach(item -> array.add(item.toJson()));
            json.add(key, array);
        }
    }

    protected static JsonObject named(String name) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        return json;
    }

    private static TestProperty property(String name, String value) {
        return new TestProperty() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getValue() {
                return value;
            }
        };
    }

    public static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static boolean flag(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    public static long number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    public static String[] texts(JsonObject json, String key) {
        List<String> texts = new ArrayList<>();
        JsonElement value = json.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(element -> texts.add(element.getAsString()));
        }
        return texts.toArray(new String[0]);
    }

    public static List<JsonObject> objects(JsonObject json, String key) {
        List<JsonObject> objects = new ArrayList<>();
        JsonElement value = json.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(element -> objects.add(element.getAsJsonObject()));
        }
        return objects;
    }

    /** The "status" under json as a constant of type, or absent when there is none. */
    public static <E extends Enum<E>> E status(JsonObject json, Class<E> type, E absent) {
        String status = text(json, "status");
        return status == null ? absent : Enum.valueOf(type, status.toUpperCase(Locale.ROOT));
    }
}
