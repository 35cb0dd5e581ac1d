package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ResultBean;

import java.util.List;

/**
 * Gson type token for a list of ResultBean objects.
 */
class ResultBeanListTypeToken
    extends TypeToken<List<ResultBean>>
{}
