package io.nordanix.testrail.client.api.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A custom {@code Integer} serializer that writes null or zero
 * {@code Integer} values as JSON null.
 *
 */
public class IntegerSerializer implements JsonSerializer<Integer> {
  @Override
  public JsonElement serialize(Integer integer, Type type, JsonSerializationContext jsonSerializationContext) {
    if (integer == null || integer == 0) {
      return JsonNull.INSTANCE;
    }
    else {
      return new JsonPrimitive(integer);
    }
  }
}
