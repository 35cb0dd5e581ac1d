/*
 * Builds a ConversionContext for a whole project, for one test suite or for one item of type T,
 * and leaves the choice of suites to an ItemSource. Each entry point first calls wrapProject,
 * which accepts only a WsdlProject and loads the store entries from the StoreFactory. It then
 * fills the context's suite list from the item source. A subclass supplies only how an item maps
 * to its test suite.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ModelItemConverter<T extends ModelItem> {

    private static final Logger logger = LoggerFactory.getLogger(ModelItemConverter.class);

    private final ItemSource<T> itemSource;

    private final StoreFactory projectFactory;

    public ModelItemConverter(ItemSource<T> itemSource, StoreFactory projectFactory) {
        this.itemSource = itemSource;
        this.projectFactory = projectFactory;
    }

    public ConversionContext createForProject(Project project, ProjectSetup projectSetup) {

        logger.debug(messages[9] + project.getName());

        // A project is accepted only when its TR_PROJECT property is non-empty; a null or empty
        // value throws here, before any store is created.
        if (StringUtils.isEmpty(ProjectSettings.getProperty(project, ProjectProperty.TR_PROJECT))) {
            throw new RuntimeException(messages[4] + project.getName()
                    + messages[8] + ProjectProperty.TR_PROJECT.getPropertyName()
                    + messages[2] + ProjectProperty.TR_PROJECT.getPropertyName() + messages[0]);
        }

        ConversionContext context = wrapProject(project);
        // Suites are set after wrapping because the item source receives the new context as input.
        context.setSuites(itemSource.listSuites(context, projectSetup));
        return context;

    }

    public ConversionContext createForSuite(TestSuite testSuite, ProjectSetup projectSetup) {
        // A disabled suite is only logged; conversion goes on as usual.
        if (testSuite.isDisabled()) {
            logger.info(messages[3] + testSuite.getName() + messages[1]);
        }

        final Project project = testSuite.getProject();

        logger.debug(messages[5] + project.getName() + "" + testSuite.getName());

        ConversionContext context = wrapProject(project);
        SuiteImpl suiteImpl = itemSource.findSuite(context, testSuite, projectSetup);

        // A null result from findSuite becomes an empty list, so the context never holds a null
        // suite list; Arrays.asList gives a fixed-size one-element list.
        List<SuiteImpl> suiteImpls = suiteImpl != null ? Arrays.asList(suiteImpl) : new ArrayList<SuiteImpl>(0);
        context.setSuites(suiteImpls);
        return context;
    }

    public ConversionContext createForItem(T item, ProjectSetup projectSetup) {
        // The subclass hook finds the suite, and the project is reached through that suite.
        final TestSuite testSuite = getTestSuite(item);
        ConversionContext context = wrapProject(testSuite.getProject());
        SuiteImpl suiteImpl = itemSource.findSuiteForItem(context, testSuite, item, projectSetup);
        List<SuiteImpl> suiteImpls = suiteImpl != null ? Arrays.asList(suiteImpl) : new ArrayList<SuiteImpl>(0);
        context.setSuites(suiteImpls);
        return context;
    }

    protected abstract TestSuite getTestSuite(T item);

    private ConversionContext wrapProject(Project project) {

        // Any project that is not a WsdlProject is rejected with a RuntimeException, because the
        // store factory needs a WsdlProject.
        if (!(project instanceof WsdlProject)) {
            throw new RuntimeException(messages[10] + project.getName()
                    + messages[6] + WsdlProject.class + messages[7]);
        }

        // Each call asks the factory for a store for the project and hands its entries to the new
        // context.
        return new ConversionContext(project, projectFactory.createStore((WsdlProject) project).getEntries());
    }

    private static final String[] messages = new String[] { io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string("") };
}
