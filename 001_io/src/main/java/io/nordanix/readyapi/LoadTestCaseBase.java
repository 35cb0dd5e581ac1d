/*
 * Case base for load tests. A name is first looked up through the inherited resolveName. If that
 * gives nothing, it is resolved against the test case the load test points to, which is found by
 * its source id in the project.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.TestCase;

import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

import org.apache.commons.lang3.StringUtils;

public class LoadTestCaseBase<T extends StepData> extends CaseEntry<LoadTestModelItem, T> {

// --------------------------- CONSTRUCTORS ---------------------------

    public LoadTestCaseBase(Section suite, LoadTestModelItem item, Template template) {
        super(suite, item, template);
    }

// ------------------------ OVERRIDING METHODS ------------------------

    @Override
    public String resolveName(String name) {
        String result = super.resolveName(name);
        // Only a null or empty result falls through to the source test case.
        if (StringUtils.isNotEmpty(result)) {
            return result;
        }
        // The source id is looked up in the load test's own project, and the item found is cast to
        // TestCase.
        return resolveProperty(
                (TestCase) ModelSupport.findModelItemById(getItem().getSoapUiObjectSourceId(),
                        getItem().getProject()), name, getTranslator());
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected TestModelItem[] getItemChain() {
        // Unlike step and security cases, the chain has only two levels: the load test and then
        // its project.
        return new TestModelItem[]{getItem(), getItem().getProject()};
    }
}
