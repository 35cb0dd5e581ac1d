package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

/**
 * An ItemSource that sends each of the tool's suites to the TestRail suite its section path (TR_SECTION_PATH)
 * names first, the project's name when the path is empty; the rest of the path becomes the sections above the
 * suite's own. Suites going to the same TestRail suite share one SuiteImpl (kept by name).
 */
public class SectionPathItemSource<T extends ModelItem> implements ItemSource<T> {

    private static final String PATH_SEPARATOR = "/";

    private final SectionFactory<T> sectionFactory;

    public SectionPathItemSource(CaseFinder<T> caseFinder) {
        this(new CaseSectionFactory<>(caseFinder));
    }

    public SectionPathItemSource(SectionFactory<T> sectionFactory) {
        this.sectionFactory = sectionFactory;
    }

    @Override
    public List<SuiteImpl> listSuites(ConversionContext context, ProjectSetup setup) {
        Map<String, SuiteImpl> suites = new LinkedHashMap<>();
        Project project = context.getSoapProject();
        for (TestSuite testSuite : project.getTestSuiteList()) {
            if (!testSuite.isDisabled()) {
                addSuite(suites, context, testSuite, null, setup);
            }
        }
        return new ArrayList<>(suites.values());
    }

    @Override
    public SuiteImpl findSuite(ConversionContext context, TestSuite testSuite, ProjectSetup setup) {
        return addSuite(new LinkedHashMap<>(), context, testSuite, null, setup);
    }

    @Override
    public SuiteImpl findSuiteForItem(ConversionContext context, TestSuite testSuite, T item, ProjectSetup setup) {
        return addSuite(new LinkedHashMap<>(), context, testSuite, item, setup);
    }

    private SuiteImpl addSuite(Map<String, SuiteImpl> suites, ConversionContext context, TestSuite testSuite,
            T item, ProjectSetup setup) {
        String path = StringUtils.defaultString(
                testSuite.getPropertyValue(SuiteProperty.TR_SECTION_PATH.getPropertyName()));
        StringTokenizer tokens = new StringTokenizer(path, PATH_SEPARATOR);
        String name = tokens.hasMoreTokens() ? tokens.nextToken() : testSuite.getProject().getName();
        SuiteImpl suite = suites.computeIfAbsent(name, key -> new SuiteImpl(key, testSuite));
        suite.getSections().add(sectionFactory.createSection(context, testSuite, tokens, item, setup));
        return suite;
    }
}
