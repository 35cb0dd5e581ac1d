/*
 * Wraps a list of ResultBean under the JSON key "results"; the list is kept as given, not copied,
 * and has no setter.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of add_results_for_cases and its answer.
 */
public class Results {
    @SerializedName("results")
    private final List<ResultBean> results;

    public Results(List<ResultBean> results) {
        this.results = results;
    }

    public List<ResultBean> getResults() {
        return results;
    }
}
