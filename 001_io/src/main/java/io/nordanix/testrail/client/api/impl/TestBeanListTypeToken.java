package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.TestBean;

import java.util.List;

/**
 * Gson type token for a list of TestBean objects.
 */
final class TestBeanListTypeToken
    extends TypeToken<List<TestBean>>
{}
