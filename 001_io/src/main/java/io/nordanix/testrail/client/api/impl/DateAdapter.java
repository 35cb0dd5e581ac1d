/*
 * Converts java.util.Date to and from a JSON number, leaving the numeric conversion in both
 * directions to TimeUtils.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.nordanix.testrail.client.TimeUtils;

import java.lang.reflect.Type;
import java.util.Date;

public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Going through the context reuses Gson's Long handling, so parsing rules and errors for
        // non-numeric input come from there.
        final Long l = context.deserialize(json, Long.class);
        if (l==null) {
            return null;
        }
        else {
            return TimeUtils.toDate(l.longValue());
        }
    }

    @Override
    public JsonElement serialize(Date a_src, Type a_type, JsonSerializationContext a_context) {
        // Given null, this returns the number 0, not JSON null, and reading 0 back goes through
        // TimeUtils.toDate rather than yielding null.
        if (a_src==null) {
            return new JsonPrimitive(0);
        }
        else {
            return new JsonPrimitive(TimeUtils.toTimestamp(a_src));
        }
    }
}
