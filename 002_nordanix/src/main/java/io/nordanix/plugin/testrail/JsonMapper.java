package io.nordanix.plugin.testrail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Writes and reads the plug-in's settings as JSON: only the fields marked {@code @Expose}.
 */
final class JsonMapper {

    static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(new TypeToken<List<KsMilestone>>() {
            }.getType(), new MilestoneAdapter())
            .registerTypeAdapter(new TypeToken<List<KsConfig>>() {
            }.getType(), new ConfigAdapter())
            .create();

    private JsonMapper() {
    }
}
