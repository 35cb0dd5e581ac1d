package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.SectionBean;

import java.util.List;

/**
 * Gson type token for a list of SectionBean objects.
 */
class SectionBeanListTypeToken
    extends TypeToken<List<SectionBean>>
{
}
