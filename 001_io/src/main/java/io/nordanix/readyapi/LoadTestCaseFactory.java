/*
 * Builds the single TestRail case of a load test run from the runner given at construction.
 * Listing a suite's cases is not supported, so only the per-item path through buildCase produces a
 * case.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.Collections;
import java.util.List;

/** Makes the TestRail case of a finished load test, its outcome as its one step. */
public class LoadTestCaseFactory extends AbstractCaseFactory<LoadTestModelItem> {

    private final LoadTestRunner runner;

    public LoadTestCaseFactory(LoadTestRunner runner) {
        this.runner = runner;
    }

    /** Not used: a load test run gives one case. */
    @Override
    public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite suite,
            ProjectSetup setup) {
        // Asking for a suite's cases fails at once instead of returning an empty list.
        throw new UnsupportedOperationException("A load test run gives one case");
    }

    @Override
    protected CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection parent, LoadTestModelItem item,
            ProjectSetup setup) {
        LoadTestCaseImpl entry = new LoadTestCaseImpl(parent, item, runner, setup.getTemplate());
        // The one step is named after the load test, has no second value (null) and takes the
        // status the case reports at this moment.
        entry.setSteps(Collections.singletonList(new StepWithResultImpl(item.getName(), null, entry.getStatus())));
        return entry;
    }
}
