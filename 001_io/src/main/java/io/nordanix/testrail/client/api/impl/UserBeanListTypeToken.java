package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.UserBean;

import java.util.List;

/**
 * Gson type token for a list of UserBean objects.
 */
final class UserBeanListTypeToken
    extends TypeToken<List<UserBean>>
{
}
