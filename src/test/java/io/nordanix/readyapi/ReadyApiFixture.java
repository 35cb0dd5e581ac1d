package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.DefaultProjectSetupFactory;
import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.UserApi;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.api.impl.TestRailApiClient;
import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.TestRailServer;

/**
 * The README's example project (stubs/readyapi-example.json), copied to a temporary file and pointed at the TestRail
 * replacement started on a free port; the client opened on it to see what TestRail holds. The seams the program
 * fills get test-built objects only where a hidden string stops the job: the ProjectSetupFactory reads no users
 * (the client's UserDeserializer fails on every user), the entries are kept in memory (ProjectConfigEntryStore's
 * element names are hidden, so it cannot make its element).
 */
final class ReadyApiFixture implements AutoCloseable {

    static final String USER = "tester@example.org";
    static final String PASSWORD = "secret";

    final TestRailServer server;
    final File file;
    final WsdlProject project;
    final List<ExportItem> entries = new ArrayList<>();
    final StoreFactory store = project -> new EntryStore() {
        @Override
        public List<ExportItem> getEntries() {
            return entries;
        }

        @Override
        public void setEntries(List<ExportItem> items) {
            entries.clear();
            entries.addAll(items);
        }
    };
    private final RequestExecutor executor;
    final TestRailApi api;

    ReadyApiFixture(Path directory) throws Exception {
        server = TestRailServer.start(0, Paths.get("stubs", "testrail-seed.json"), USER, PASSWORD);
        file = Files.copy(Paths.get("stubs", "readyapi-example.json"), directory.resolve("shop.json")).toFile();
        project = WsdlProject.load(file);
        project.setPropertyValue(ProjectProperty.TR_URL.getPropertyName(), server.getUrl());
        project.setPropertyValue(ProjectProperty.TR_USER.getPropertyName(), USER);
        project.setPropertyValue(ProjectProperty.TR_PASSWORD.getPropertyName(), PASSWORD);
        executor = new TestRailApiClient(new ConnectionSettings(server.getUrl(), USER, PASSWORD), null);
        api = ApiUtils.THE_INSTANCE.createClient(executor);
    }

    /** The export action given converters over the in-memory entries and a ProjectSetupFactory reading no users. */
    <A extends ProjectSyncAction<?>> A wire(A action) {
        action.setupFactory = (testRailProject, template, client) ->
                new DefaultProjectSetupFactory().create(testRailProject, template, withoutUsers(client));
        return action;
    }

    TestCaseConverter singleUpdater() {
        return new TestCaseConverter(new SectionPathItemSource<>(new TestCaseCaseFactory()), store);
    }

    TestCaseConverter batchUpdater() {
        return new TestCaseConverter(new SectionPathItemSource<>(new SectionBuilder(new TestStepCaseFactory())), store);
    }

    /** What LicensedPerformTask runs for the action once the licence is valid, without the progress dialog. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void export(ProjectSyncAction action, Object item) throws Exception {
        new ProjectSyncWorker(action, (com.eviware.soapui.model.TestModelItem) item, null, SyncMode.DEFAULT).doWork();
    }

    TestSuite suite(String name) {
        return project.getTestSuiteList().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow();
    }

    TestCase testCase(String suite, String name) {
        return suite(suite).getTestCaseList().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow();
    }

    Project testRailProject() {
        return ProjectResolver.findProjectByName("Sample Project", api);
    }

    List<Suite> suites() {
        return api.getSuiteApi().getSuites(testRailProject());
    }

    Suite suite() {
        List<Suite> suites = suites();
        if (suites.size() != 1) {
            throw new AssertionError("TestRail holds " + suites.size() + " suites");
        }
        return suites.get(0);
    }

    Section section(String name) {
        return api.getSectionApi().getSections(suite()).stream().filter(s -> s.getName().equals(name)).findFirst()
                .orElseThrow(() -> new AssertionError("no section " + name));
    }

    /** The cases of the section, as TestRail holds them. */
    List<CaseBean> cases(String section) {
        return api.getCaseApi().getCases(suite(), section(section)).stream().map(c -> (CaseBean) c)
                .collect(Collectors.toList());
    }

    static List<String> names(List<? extends Case<?>> cases) {
        return cases.stream().map(Case::getName).collect(Collectors.toList());
    }

    static TestRailApi withoutUsers(TestRailApi api) {
        UserApi noUsers = projectId -> List.of();
        return (TestRailApi) Proxy.newProxyInstance(TestRailApi.class.getClassLoader(),
                new Class<?>[] {TestRailApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getUserApi")) {
                        return noUsers;
                    }
                    try {
                        return method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    @Override
    public void close() throws Exception {
        executor.close();
        server.stop();
    }
}
