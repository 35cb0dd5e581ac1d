package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestCase;

import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

/**
 * Test case wrapper
 *
 * @param <T> test step type
 */
public class TestCaseEntry<T extends StepAdapter<?>> extends CaseEntry<TestCase, T> {

    /**
     * Creates new object
     *
     * @param section  - section that groups this case
     * @param tc       - ReadyApi TestCase
     * @param template - TestRail template
     */
    public TestCaseEntry(Section section, TestCase tc, Template template) {
        this(section, tc, template, DefaultNameResolver.THE_INSTANCE);
    }

    /**
     * Creates new object
     *
     * @param section  - section that groups this case
     * @param tc       - ReadyApi TestCase
     * @param template - TestRail template
     * @param n        - name resolver
     */
    public TestCaseEntry(Section section, TestCase tc, Template template, NameResolver n) {
        super(section, tc, template, n);
    }

    @Override
    protected TestModelItem[] getItemChain() {
        TestCase tc = getItem();
        return new TestModelItem[]{tc, tc.getTestSuite(), tc.getTestSuite().getProject()};
    }

    public TestCase getTestCase() {
        return getItem();
    }
}
