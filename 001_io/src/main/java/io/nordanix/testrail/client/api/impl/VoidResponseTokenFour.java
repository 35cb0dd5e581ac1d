package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

final class VoidResponseTokenFour extends TypeToken<Void> {
}
