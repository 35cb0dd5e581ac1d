package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.MilestoneBean;

import java.util.List;

/**
 * Gson type token for a list of MilestoneBean objects.
 */
final class MilestoneBeanListTypeToken
    extends TypeToken<List<MilestoneBean>>
{
}
