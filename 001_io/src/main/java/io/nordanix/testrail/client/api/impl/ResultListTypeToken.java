package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ResultBean;

import java.util.List;

class ResultListTypeToken extends TypeToken<List<ResultBean>> {
}
