/*
 * Gson type token that gives Gson the Results wrapper type at runtime.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.Results;

final class ResultsTypeToken extends TypeToken<Results> {
  // type safety for GSON
}
