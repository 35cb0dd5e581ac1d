/*
 * Supplies a CaseBeanTypeAdapter whenever Gson asks for CaseBean, wrapping the adapter Gson would
 * otherwise use; every other type gets that ordinary adapter unchanged.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.CaseBean;

public class CaseBeanAdapterFactory implements TypeAdapterFactory {

  final String fieldName;

  public CaseBeanAdapterFactory(String a_fieldName) {
    fieldName = a_fieldName;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson a_gson, TypeToken<T> a_type) {

    final TypeAdapter<T> delegateAdapter = a_gson.getDelegateAdapter(this, a_type);

    // Matches CaseBean or any of its supertypes; getDelegateAdapter skips this factory, so
    // returning that adapter cannot loop back here.
    if (!a_type.getRawType().isAssignableFrom(CaseBean.class)) {
      return delegateAdapter;
    }

    final TypeAdapter<JsonElement> jsonElementAdapter = a_gson.getAdapter(JsonElement.class);
    return (TypeAdapter<T>) new CaseBeanTypeAdapter(this, delegateAdapter, jsonElementAdapter, a_gson);
  }
}
