/*
 * Builds the Gson used for TestRail JSON, always adding the Integer, Date, Results and UserBean
 * adapters, and the ResultBean and CaseBean ones only when custom-field names are given.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.nordanix.testrail.client.api.CustomFieldsConfig;
import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.api.impl.model.Results;
import io.nordanix.testrail.client.api.impl.model.UserBean;

import java.util.Date;

/**
 * A custom {@link Gson} instance builder that registers type adapters
 * for the domain model types that the TestRail REST API returns.
 *
 */
public final class GsonFactory {

  private GsonFactory() {
  }

  public static Gson createGson(CustomFieldsConfig customFields) {
    final GsonBuilder bldr = new GsonBuilder();

    // The Integer serializer is bound to the boxed Integer type, so primitive int fields keep
    // Gson's default handling.
    bldr
      .registerTypeAdapter(Integer.class, new IntegerSerializer())
      .registerTypeAdapter(Date.class, new DateAdapter())
      .registerTypeAdapter(Results.class, new ResultsDeserializer())
      .registerTypeAdapter(UserBean.class, new UserDeserializer());

    // With a null config, ResultBean and CaseBean fall back to Gson's default reflective mapping.
    if (customFields!=null) {
      bldr.registerTypeAdapter(ResultBean.class, new ResultAdapter(customFields.getResultFieldName()));
      bldr.registerTypeAdapterFactory(new CaseBeanAdapterFactory(customFields.getCaseFieldName()));
    }

    return bldr.create();
  }
}
