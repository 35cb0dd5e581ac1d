/*
 * Converts Instant values to and from JSON strings for Gson, writing the ISO-8601 form from
 * toString and reading it back with Instant.parse; JSON null maps to a null Instant both ways.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Instant;

class InstantTypeAdapter extends TypeAdapter<Instant> {
  @Override
  public void write(JsonWriter out, Instant value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      out.value(value.toString());
    }
  }

  @Override
  public Instant read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return Instant.parse(in.nextString());
  }

  private InstantTypeAdapter() {}

  /**
   * The only way to build an instance from outside; the marker is ignored, so null is accepted, as
   * License passes.
   */
  InstantTypeAdapter(ConstructorMarker marker) {
    this();
  }
}
