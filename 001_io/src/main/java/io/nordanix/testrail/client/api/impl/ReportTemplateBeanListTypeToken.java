package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ReportTemplateBean;

import java.util.List;

/**
 * Gson type token for a list of ReportTemplateBean objects.
 */
final class ReportTemplateBeanListTypeToken
    extends TypeToken<List<ReportTemplateBean>>
{
}
