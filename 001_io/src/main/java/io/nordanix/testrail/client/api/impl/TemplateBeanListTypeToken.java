package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.TemplateBean;

import java.util.List;

/**
 * Gson type token for a list of TemplateBean objects.
 */
final class TemplateBeanListTypeToken
    extends TypeToken<List<TemplateBean>>
{}
