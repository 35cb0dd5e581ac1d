/*
 * Specialises the converter for ReadyAPI test cases, whose suite is read from the test case
 * itself. The constructors chain down to an ItemSource and a StoreFactory, with
 * SectionPathItemSource and the shared DefaultStoreFactory instance as defaults.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestCaseConverter extends ModelItemConverter<TestCase> {

    private static final Logger logger = LoggerFactory.getLogger(TestCaseConverter.class);

    public TestCaseConverter(CaseFinder<TestCase> caseFinder) {
        this(new SectionPathItemSource(caseFinder));
    }

    public TestCaseConverter(ItemSource<TestCase> itemSource) {
        this(itemSource, DefaultStoreFactory.THE_INSTANCE);
    }

    /**
     * Package-private so that code in this package can pass a different store factory.
     */
    TestCaseConverter(ItemSource<TestCase> itemSource, StoreFactory storeFactory) {
        super(itemSource, storeFactory);
    }

    @Override
    public ConversionContext createForItem(TestCase item, ProjectSetup projectSetup) {
        // A disabled test case is logged but still converted.
        if (item.isDisabled()) {
            logger.info(messages2[2] + item.getName() + messages2[1]);
        }

        final TestSuite testSuite = item.getTestSuite();
        final Project project = testSuite.getProject();

        logger.debug(messages2[0] + project.getName() + "" + testSuite.getName() + "" + item.getName());
        // The base class wraps the project and looks up the suite for this test case.
        return super.createForItem(item, projectSetup);
    }

    @Override
    protected TestSuite getTestSuite(TestCase item) {
        return item.getTestSuite();
    }

    private static final String[] messages2 = new String[] { io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string("") };
}
