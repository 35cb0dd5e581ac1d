/*
 * Case base for security tests. A name is first looked up through the inherited resolveName; if
 * that gives nothing, it is resolved against the properties of the test case the security test
 * belongs to.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.security.SecurityTest;

import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

import org.apache.commons.lang3.StringUtils;

public class SecurityCaseBase<T extends StepData> extends CaseEntry<SecurityTest, T> {

    public SecurityCaseBase(Section suite, SecurityTest item, Template template) {
        super(suite, item, template);
    }

    @Override
    public String resolveName(String name) {
        String result = super.resolveName(name);
        // Only a null or empty result from the inherited lookup falls through to the test case.
        if (StringUtils.isNotEmpty(result)) {
            return result;
        }
        return resolveProperty(getItem().getTestCase(), name, getTranslator());
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected TestModelItem[] getItemChain() {
        TestCase item = getItem().getTestCase();
        // The chain runs from the security test up through its test case and suite to the project.
        return new TestModelItem[]{getItem(), item, item.getTestSuite(),
                item.getTestSuite().getProject()};
    }

}
