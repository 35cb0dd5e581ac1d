package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.RunReportResultBean;

/**
 * Gson type token for a RunReportResultBean object.
 */
final class RunReportResultBeanTypeToken
    extends TypeToken<RunReportResultBean>
{}
