package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.MilestoneBean;

/**
 * Gson type token for a MilestoneBean object.
 */
final class MilestoneBeanTypeToken
    extends TypeToken<MilestoneBean>
{}
