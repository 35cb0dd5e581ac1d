package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.CaseField;

import java.util.List;

/**
 * Gson type token for a list of CaseField objects.
 */
final class CaseFieldListTypeToken
    extends TypeToken<List<CaseField>>
{}
