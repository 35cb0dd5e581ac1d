package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.CaseBean;

import java.util.List;

/**
 * Gson type token for a list of CaseBean objects.
 */
class CaseBeanListTypeToken
    extends TypeToken<List<CaseBean>>
{}
