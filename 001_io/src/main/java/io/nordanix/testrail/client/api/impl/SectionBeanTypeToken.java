package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.SectionBean;

/**
 * Gson type token for a SectionBean object.
 */
final class SectionBeanTypeToken
    extends TypeToken<SectionBean>
{}
