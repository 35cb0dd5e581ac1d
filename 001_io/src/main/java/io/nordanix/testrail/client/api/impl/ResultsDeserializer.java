/*
 * Converts a JSON element into a Results wrapper by passing the list parsing back to Gson's
 * context.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.api.impl.model.Results;

import java.lang.reflect.Type;
import java.util.List;

public class ResultsDeserializer implements JsonDeserializer<Results> {

    @Override
    public Results deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) throws JsonParseException {
        // The type token keeps ResultBean as the element type, so Gson parses each entry with
        // whatever adapter is registered for ResultBean.
        List<ResultBean> entities = ctx.deserialize(jsonElement, new ResultBeanListTypeToken().getType());
        return new Results(entities);
    }

}
