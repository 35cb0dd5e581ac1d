package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

final class VoidResponseTokenSix extends TypeToken<Void> {
}
