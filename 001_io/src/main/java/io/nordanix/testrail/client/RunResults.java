/*
 * Pairs a run with its list of results. Both references are kept as given, so the list is still
 * shared with whoever built it.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;

import java.util.List;

public class RunResults {
    private final Run run;
    private final List<Result> results;

    public RunResults(Run run, List<Result> results) {
        this.run = run;
        this.results = results;
    }

    public Run getRun() {
        return run;
    }

    public List<Result> getResults() {
        return results;
    }
}
