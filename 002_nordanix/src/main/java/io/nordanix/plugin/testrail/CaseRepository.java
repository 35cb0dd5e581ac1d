package io.nordanix.plugin.testrail;

import com.google.gson.reflect.TypeToken;
import com.katalon.platform.api.controller.TestCaseController;
import com.katalon.platform.api.model.TestCaseEntity;
import com.katalon.platform.api.preference.PluginPreference;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.plugin.testrail.util.StoreUtils;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.HasName;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.Template;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The TestRail data the plug-in's views and dialogs look up, and the link a test case of the IDE keeps to its
 * TestRail case.
 */
final class CaseRepository {

    /** The test-case properties that link a test case of the IDE to its TestRail case. */
    static final String CASE_ID = "testrail.caseId";
    static final String SUITE_ID = "testrail.suiteId";

    private CaseRepository() {
    }

    /** The names of projects, templates, case types, priorities, plans, configuration groups or configurations. */
    static List<String> namesOf(List<?> items) {
        return items.stream()
                .map(item -> item instanceof Template ? ((Template) item).getName() : ((HasName) item).getName())
                .collect(Collectors.toList());
    }

    /** The project of that name, null if there is none. */
    static Project findProject(List<KsProject> projects, String name) {
        return projects.stream().filter(project -> project.getName().equals(name)).findFirst().orElse(null);
    }

    static List<Suite> getSuites() {
        return TestRailDataManager.getInstance().getSuites();
    }

    static List<Template> getTemplates(Project project) throws Exception {
        try (RequestExecutor client = connect()) {
            return ApiUtils.THE_INSTANCE.createClient(client).getTemplates(project);
        }
    }

    static Case<?> findCase(int id) throws Exception {
        try (RequestExecutor client = connect()) {
            return ApiUtils.THE_INSTANCE.createClient(client).getCaseApi().getCaseById(id);
        }
    }

    /** The project's case fields a table lists: those of the project, or those of every project. */
    static List<KsCaseField> loadCases(ProjectConfigPO projectConfig, String projectName, int scope) {
        Project project = findProject(projectConfig.getProjects(), projectName);
        return projectConfig.getCaseFields().stream()
                .filter(field -> field.getConfigs().stream().anyMatch(config -> scope == FieldsSettingsPanel.SCOPE_GLOBAL
                        ? config.isGlobal()
                        : project != null && config.getProjectIds().contains(project.getId())))
                .collect(Collectors.toList());
    }

    /** The system names of the fields checked in the table of that scope, as last saved. */
    static List<String> loadState(int scope) {
        PluginPreference preference = StoreUtils.getPreference();
        List<String> state = JsonMapper.GSON.fromJson(preference.getString(FieldsSettingsPanel.stateKey(scope), "[]"),
                new TypeToken<List<String>>() {
                }.getType());
        return state == null ? new ArrayList<>() : state;
    }

    /** The host's test cases of the project's folders. */
    static TestCaseController testCases() {
        return ApplicationManager.getInstance().getControllerManager().getController(TestCaseController.class);
    }

    /** The TestRail case id a test case is linked to, 0 for none. */
    static int caseIdOf(TestCaseEntity testCase) {
        String id = testCase.getProperty(CASE_ID);
        return id == null ? 0 : Integer.parseInt(id);
    }

    static void link(TestCaseEntity testCase, Case<?> testRailCase) {
        testCase.setProperty(CASE_ID, String.valueOf(testRailCase.getId()));
        testCase.setProperty(SUITE_ID, String.valueOf(testRailCase.getSuiteId()));
    }

    private static RequestExecutor connect() throws Exception {
        RequestExecutor client = TestRailDataManager.getInstance().getTestRailClient();
        if (client == null) {
            throw new IllegalStateException("No connection to TestRail");
        }
        return client;
    }
}
