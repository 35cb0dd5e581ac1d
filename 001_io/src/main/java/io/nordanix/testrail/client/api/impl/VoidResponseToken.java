/*
 * Captures Void as a Gson type, for calls whose answer carries no value.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

final class VoidResponseToken extends TypeToken<Void> {
}
