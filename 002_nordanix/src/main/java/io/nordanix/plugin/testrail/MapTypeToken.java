/*
 * Captures Map<String, Object> as a generic type for Gson lookups.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {}
