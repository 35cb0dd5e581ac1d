package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class JsonResponseHandler<T> implements ResponseHandler<T> {

  private final TypeToken<T> typeToken;
  private final boolean streaming;

  final TestRailApiClient client;

  private static final String[] STRINGS;

  // string table, stored XOR-encoded in length-prefixed chunks
  static {
    final String[] decoded = new String[4];
    java.util.Arrays.fill(decoded, "");
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u000b';
    int pos = -1;
    boolean lastPart = false;
    while (true) {
      pos++;
      if (pos >= packedLength) break;
      decoded[count++] = decode(packed.substring(pos, pos + chunkLength));
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
      }
      else if (lastPart) {
        break;
      }
      else {
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u0014';
        pos = -1;
        lastPart = true;
      }
    }
    STRINGS = decoded;
  }

  private static String decode(String chunk) {
    final char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 68;
          break;
        case 1:
          mask = 12;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 115;
          break;
        case 4:
          mask = 104;
          break;
        case 5:
          mask = 11;
          break;
        default:
          mask = 123;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public JsonResponseHandler(TestRailApiClient a_client, RequestSpec reqSpec) {
    client = a_client;
    typeToken = (TypeToken<T>) reqSpec.getTypeToken();
    streaming = reqSpec.isStreaming();
  }

  @Override
  public T handleResponse(HttpResponse resp) throws ClientProtocolException, IOException {

    final int statusCode = resp.getStatusLine().getStatusCode();

    if (statusCode == HttpStatus.SC_TOO_MANY_REQUESTS) {

      final Header retryAfterHeader = resp.getFirstHeader(STRINGS[0]);

      long retryAfterSeconds = 20;

      if (retryAfterHeader!=null) {
        retryAfterSeconds = NumberUtils.toLong(retryAfterHeader.getValue(), 20);
      }

      throw new RateLimitException(retryAfterSeconds);
    }

    if (statusCode != HttpStatus.SC_OK) {

      final String errorMessage = EntityUtils.toString(resp.getEntity(), StandardCharsets.UTF_8);

      TestRailApiClient.LOG.debug(STRINGS[3] + statusCode + STRINGS[2] + errorMessage);
      throw new ClientProtocolException(client.parseErrorMessage(errorMessage));
    }

    try (final Reader in = new InputStreamReader(resp.getEntity().getContent(), StandardCharsets.UTF_8)) {
      if (streaming) {
        final JsonReader reader = client.gson.newJsonReader(in);
        for(JsonToken token; JsonToken.END_DOCUMENT != (token = reader.peek());) {
          if (JsonToken.BEGIN_ARRAY == token) {
            // the first array in the document is the payload
            return client.gson.fromJson(reader, typeToken.getType());
          }
          else if (JsonToken.BEGIN_OBJECT == token) {
            reader.beginObject();
          }
          else if (JsonToken.END_OBJECT == token) {
            reader.endObject();
          }
          else {
            reader.skipValue();
          }
        }
        throw new RuntimeException(STRINGS[1] + typeToken.getType());
      }
      else {
        return client.gson.fromJson(in, typeToken.getType());
      }
    }
  }

}
