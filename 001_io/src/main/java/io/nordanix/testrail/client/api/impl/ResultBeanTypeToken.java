/*
 * Gson type token that gives Gson the ResultBean type at runtime.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ResultBean;

final class ResultBeanTypeToken extends TypeToken<ResultBean> {
  // type safety for GSON
}
