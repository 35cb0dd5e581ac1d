/*
 * Adds a project menu action that either adds or removes this plugin's properties, depending on
 * BuildInfo.isApplicable. When it returns false, missing ProjectProperty entries are given their
 * defaults on the project, and missing SuiteProperty entries are given their defaults on each test
 * suite. When it returns true, both property sets are removed from the project and its suites, and
 * the TR_ID property is removed from every test case. Each branch first asks its own Confirmer and
 * stops if the prompt is declined.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.MutableTestPropertyHolder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ActionConfiguration(actionGroup = "CommonProjectActions", beforeAction = "ShowOnlineSoapUIHelp")
public class ProjectPropertyResetAction extends AbstractSoapUIAction<Project> {

    /**
     * Declared first so that it is filled before ACTION_ID and the constructor read it through $,
     * because static initialisers run in textual order.
     */
    private static final String[] STRINGS = decodeStrings(
            17,
            new String[] {"", ""},
            new char[] {'"', '\t'},
            new int[] {124, 114, 91, 79, 83, 88, 19});

    public static final String ACTION_ID = $(14);
    private static final Logger log = LoggerFactory.getLogger(ProjectPropertyResetAction.class);
    private final Confirmer projectOptions;
    private final Confirmer suiteOptions;

    /**
     * Each branch has its own Confirmer, so the add prompt and the remove prompt can be supplied
     * separately.
     */
    ProjectPropertyResetAction(Confirmer projectOptions, Confirmer suiteOptions) {
        super($(0), $(1), $(4));
        this.projectOptions = projectOptions;
        this.suiteOptions = suiteOptions;
    }

    @SuppressWarnings("unused")
    public ProjectPropertyResetAction() {
        this(new DefaultConfirmer(), new DefaultConfirmer());
    }

    @Override
    public void perform(Project project, Object param) {
        // Called before every isApplicable check.
        BuildInfo.ensureLoaded();
        if (!BuildInfo.isApplicable(project)) {
            if (!projectOptions.confirm($(2), $(10))) {
                return;
            }
            applyProjectProperties(project);
        } else {
            if (!suiteOptions.confirm($(9), $(6))) {
                return;
            }
            cleanupProject(project);
        }
    }

    private void applyProjectProperties(Project project) {
        log.info($(16) + project.getName());
        for (ProjectProperty property : ProjectProperty.values()) {
            String propertyName = property.getPropertyName();
            // Only an absent property gets the default; a property already on the project keeps
            // its value, so running the action again changes nothing already set.
            if (project.getProperty(propertyName) == null) {
                log.debug($(7) + propertyName + $(15) + property.getDefaultValue());
                project.setPropertyValue(propertyName, property.getDefaultValue());
            }
        }
        // Suites receive their defaults only in this branch, after the project properties.
        applyDefaultsToSuites(project);
    }

    private void applyDefaultsToSuites(Project project) {
        for (TestSuite suite : project.getTestSuiteList()) {
            applySuiteProperties(suite);
        }
    }

    private void applySuiteProperties(TestSuite suite) {
        log.info($(3) + suite.getName());
        for (SuiteProperty property : SuiteProperty.values()) {
            String propertyName = property.getPropertyName();
            // This checks the property value, while the project loop checks the property object.
            if (suite.getPropertyValue(propertyName) == null) {
                suite.setPropertyValue(propertyName, property.getDefaultValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void cleanupProject(Project project) {
        // Removal needs the MutableTestPropertyHolder methods on WsdlProject. Other project types
        // are only logged and left unchanged, and their suites are not visited.
        if (!(project instanceof WsdlProject)) {
            log.warn($(13) + project.getName() + $(11) + WsdlProject.class);
            return;
        }
        WsdlProject wsdlProject = (WsdlProject) project;
        log.info($(5) + wsdlProject.getName());
        removeProperties(wsdlProject, ProjectProperty.values(), log::info);
        // The double cast through a raw List turns the TestSuite list into WsdlTestSuite elements;
        // an element of another type would fail with ClassCastException inside the loop.
        for (WsdlTestSuite suite : (List<WsdlTestSuite>) (List) wsdlProject.getTestSuiteList()) {
            cleanupSuite(suite);
        }
    }

    private void cleanupSuite(WsdlTestSuite suite) {
        log.info($(8) + suite.getName());
        // Suites lose both sets, so any ProjectProperty names placed on a suite are removed too.
        // Test cases lose only TR_ID.
        removeProperties(suite, SuiteProperty.values(), log::debug);
        removeProperties(suite, ProjectProperty.values(), log::debug);
        suite.getTestCaseList().forEach(testCase ->
                ((WsdlTestCase) testCase).removeProperty(SuiteProperty.TR_ID.getPropertyName()));
    }

    /**
     * Calls removeProperty for every listed name whether or not it is present. logMethod lets
     * project-level removals log at info and suite-level removals log at debug.
     */
    private void removeProperties(
            MutableTestPropertyHolder propertyHolder,
            NamedProperty[] properties,
            Consumer<String> logMethod
    ) {
        for (NamedProperty property : properties) {
            String propertyName = property.getPropertyName();
            logMethod.accept($(12) + propertyName);
            propertyHolder.removeProperty(propertyName);
        }
    }

    private static String $(int index) {
        return STRINGS[index];
    }

    /**
     * Decodes chunks of length-prefixed strings, each character masked with a repeating XOR key.
     */
    private static String[] decodeStrings(int count, String[] chunks, char[] firstLengths, int[] key) {
        String[] result = new String[count];
        java.util.Arrays.fill(result, "");
        int index = 0;
        for (int chunk = 0; chunk < chunks.length; chunk++) {
            String data = chunks[chunk];
            // A chunk's first length comes from firstLengths, and every later length is the char
            // just before its string.
            int length = firstLengths[chunk];
            int position = 0;
            while (true) {
                if (position >= data.length()) break;
                char[] chars = data.substring(position, position + length).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] ^= key[i % key.length];
                }
                // Each decoded string is interned and stored in order, so index in the table
                // equals order across all chunks.
                result[index++] = new String(chars).intern();
                position += length;
                if (position >= data.length()) {
                    break;
                }
                length = data.charAt(position);
                position++;
            }
        }
        return result;
    }
}
