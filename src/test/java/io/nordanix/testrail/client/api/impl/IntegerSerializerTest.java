package io.nordanix.testrail.client.api.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class IntegerSerializerTest {

    // TestRail reads an id of 0 as "not set": such ids must not be sent at all
    @Test
    void zeroIdsAreLeftOutOfTheRequestBody() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerSerializer()).create();
        Map<String, Integer> body = new LinkedHashMap<>();
        body.put("suite_id", 7);
        body.put("milestone_id", 0);
        body.put("parent_id", null);

        assertEquals("{\"suite_id\":7}", gson.toJson(body));
    }
}
