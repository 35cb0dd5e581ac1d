package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.CaseBean;

/**
 * Gson type token for a CaseBean object.
 */
final class CaseBeanTypeToken
    extends TypeToken<CaseBean>
{}
