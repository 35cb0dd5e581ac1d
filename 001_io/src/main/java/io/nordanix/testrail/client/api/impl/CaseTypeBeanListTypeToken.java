package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.CaseTypeBean;

import java.util.List;

/**
 * Gson type token for a list of CaseTypeBean objects.
 */
final class CaseTypeBeanListTypeToken
    extends TypeToken<List<CaseTypeBean>>
{}
