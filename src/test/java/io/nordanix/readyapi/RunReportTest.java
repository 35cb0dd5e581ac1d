/*
 * Drives each kind of host run, then the report job for it, and checks what the TestRail server
 * holds and what was logged. Before each test the home property is set to an empty temporary
 * directory, the four run listeners are registered, the fixture starts the server and loads the
 * project, and an Errors collector is attached; after each they are undone in reverse order. Most
 * tests run a runner, count the licence logger's errors, call report to run ItemUpdateJob with
 * LICENCE, then query the server through fixture.api; the rule tests instead inspect the cases a
 * converter builds, through cases.
 */
package io.nordanix.readyapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlProjectRunner;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.WsdlTestSuiteRunner;
import com.eviware.soapui.impl.wsdl.loadtest.LoadTestRunnerImpl;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.SecurityTestRunnerImpl;
import com.google.gson.JsonObject;

import io.nordanix.license.License;
import io.nordanix.readyapi.license.AbstractLicenseLogger;
import io.nordanix.readyapi.license.FileSystemLicenseSource;
import io.nordanix.readyapi.license.LicenseChecker;
import io.nordanix.testrail.client.ApiClientFactory;
import io.nordanix.testrail.client.DefaultProjectSetupFactory;
import io.nordanix.testrail.client.DefaultRunnerFactory;
import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;
import io.nordanix.testrail.client.model.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.DOMException;

/**
 * Each kind of run as the stand-in host fires it, through the plug-in's listeners (created as the host creates
 * them), then through the job the licence check would run (given a licence built here) to the TestRail
 * replacement. The job gets test-built objects only at the seams the program fills, where a hidden string stops
 * it: the ApiClientFactory's client reads no users (UserDeserializer fails on every user) and the converters keep
 * the entries in memory (ProjectConfigEntryStore's element names are hidden). The results are then refused
 * (ResultAdapter's keys are hidden): each test asserts what TestRail holds at that point.
 */
class RunReportTest {

    /**
     * The message the server returns when it refuses the results; tests compare the reporter's
     * last error to it to show the job got as far as sending results.
     */
    private static final String RESULTS_REFUSED = "Field :results.case_id is a required field.";

    /**
     * A licence whose expiry lies at Long.MAX_VALUE milliseconds, perpetual, not expired and
     * enabled for ReadyAPI; it is handed straight to the jobs and to the reporter's licence
     * source.
     */
    private static final License LICENCE = new License() {
        public String getCustomerName() {
            return "test";
        }

        public Date getExpirationDate() {
            return new Date(Long.MAX_VALUE);
        }

        public boolean isTrial() {
            return false;
        }

        public boolean isPerpetual() {
            return true;
        }

        public byte[] getLicenseKey() {
            return new byte[0];
        }

        public String getProductKey() {
            return "test";
        }

        public boolean isReadyApiEnabled() {
            return true;
        }

        public boolean isExpired() {
            return false;
        }
    };

    /** The client the job opens, but reading no users. */
    private static final ApiClientFactory NO_USERS =
            executor -> ReadyApiFixture.withoutUsers(ApiUtils.THE_INSTANCE.createClient(executor));

    /**
     * Holds the project copy the fixture makes.
     */
    @TempDir
    Path directory;

    /**
     * Empty home directory, so the listeners' licence check finds no licence file until a test
     * writes one.
     */
    @TempDir
    Path home;

    /**
     * Kept in a field so the same instances that were registered are the ones removed; JUnit makes
     * a new test instance, and so new listeners, for each test.
     */
    private final List<Object> listeners = List.of(new TestCaseRunListener(), new SuiteRunListener(),
            new TestRunListener(), new SecurityRunListener());
    private ReadyApiFixture fixture;
    private Errors errors;

    @BeforeEach
    void startHostAndTestRail() throws Exception {
        // Set before anything checks the licence, since the check looks in this directory.
        System.setProperty(HomeDirectoryProvider.HOME_PROPERTY, home.toString());
        listeners.forEach(SoapUI.getListenerRegistry()::addListener);
        fixture = new ReadyApiFixture(directory);
        // Opened last, so it collects only events logged by the test itself.
        errors = new Errors();
    }

    @AfterEach
    void stop() throws Exception {
        // Detaches the appender first, closes the client before stopping the server it talks to,
        // and clears the property so later tests start without it.
        errors.close();
        fixture.close();
        listeners.forEach(SoapUI.getListenerRegistry()::removeListener);
        System.clearProperty(HomeDirectoryProvider.HOME_PROPERTY);
    }

    @org.junit.jupiter.api.Test
    void aCaseRunAloneIsReportedOnceAndItsJobPutsTheCaseIntoTheNamedRun() throws Exception {
        TestCase search = fixture.testCase("Catalogue", "Search a product");
        WsdlTestCaseRunner runner = new WsdlTestCaseRunner((WsdlTestCase) search, null);
        // The assertions right after rely on run having finished the case and its listeners'
        // reports.
        runner.run();
        // the case listener's report ends at the licence check: there is no licence here
        assertEquals(1, errors.of(AbstractLicenseLogger.class).size());

        // with a licence, the reporter's own job stops at the users in production ...
        Files.writeString(home.resolve("test.key"), "test");
        reporter(ApiUtils.THE_INSTANCE).runCase(runner);
        // The thrown exception is read off the reporter's last ERROR event; runCase logs the
        // failure rather than throwing it.
        assertInstanceOf(NullPointerException.class, errors.last(TestRailReporter.class).getThrown());
        // ... and past them at the entries, kept under hidden element names
        reporter(NO_USERS).runCase(runner);
        assertInstanceOf(DOMException.class, errors.last(TestRailReporter.class).getThrown());
        // Neither failed attempt created a suite on the server.
        assertTrue(fixture.suites().isEmpty());

        // The case's own suite and the case as the item, so only this case is reported.
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store),
                search.getTestSuite(), search);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        assertEquals(List.of("Search a product"), ReadyApiFixture.names(fixture.cases("Catalogue")));
        // The server's id of the one created case is written back to the case's TR_ID property.
        int id = fixture.cases("Catalogue").get(0).getId();
        assertEquals(String.valueOf(id), search.getPropertyValue("TR_ID"));
        Run run = run();
        assertEquals("Nightly", run.getName());
        // The run holds the case as a test, but the refused results left it without any.
        assertEquals(List.of(id), testedCases(run));
        assertTrue(fixture.api.getResults(run, fixture.cases("Catalogue").get(0)).isEmpty());
    }

    @org.junit.jupiter.api.Test
    void aSuiteRunIsNotReportedByItsListenersAndItsJobReportsEachCaseItRanInThePlanUnderTheMilestone() {
        TestSuite catalogue = fixture.suite("Catalogue");
        // The plan name and milestone path put the run inside a plan; the milestone gets the last
        // part of the path, R1/Sprint 1 giving Sprint 1.
        catalogue.setPropertyValue("TR_PLAN_NAME", "Release 1");
        catalogue.setPropertyValue("TR_MILESTONE_PATH", "R1/Sprint 1");
        WsdlTestSuiteRunner runner = new WsdlTestSuiteRunner((WsdlTestSuite) catalogue, null);
        runner.run();
        // the suite listener marks its cases (not reported on their own) under STRINGS[2] and skips its own report
        // when STRINGS[1] is set: both are hidden (""), so the mark skips the suite's report too
        assertTrue(errors.of(AbstractLicenseLogger.class).isEmpty());

        // No item, so the job reports every case of the suite the runner ran.
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store), catalogue,
                null);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        List<Integer> ids = fixture.cases("Catalogue").stream().map(Case::getId).collect(Collectors.toList());
        assertEquals(2, ids.size());
        Plan plan = fixture.api.getPlanApi().getPlanByName(fixture.testRailProject(), "Release 1");
        assertEquals("Sprint 1", fixture.api.getMilestoneApi().getMilestone(plan.getMilestoneId()).getName());
        // The run is read from the plan's first entry.
        Run run = plan.getEntries().get(0).getRuns().get(0);
        assertEquals("Nightly", run.getName());
        assertEquals(ids, testedCases(run));
    }

    @org.junit.jupiter.api.Test
    void aProjectRunIsReportedOnceAndItsJobSyncsTheProjectThenOpensTheRunOfTheFirstSection() {
        WsdlProjectRunner runner = new WsdlProjectRunner(fixture.project);
        runner.run();
        // the project's report only, not its suites' or cases'; the run was not turned into an update of the cases
        // (the property that would do so is hidden)
        assertEquals(1, errors.of(AbstractLicenseLogger.class).size());
        // A failed run is still reported.
        assertEquals(com.eviware.soapui.model.testsuite.TestRunner.Status.FAILED, runner.getStatus());

        // Suite and item null: the job works on the whole project.
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store), null, null);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        // the first section without an id synced the whole project; then its run was opened and its results refused
        assertEquals(List.of("Pay by card"), ReadyApiFixture.names(fixture.cases("Checkout")));
        assertEquals(fixture.cases("Catalogue").stream().map(Case::getId).collect(Collectors.toList()),
                testedCases(run()));
        // The project's TR_ID now holds the server's project id, written back by the sync.
        assertEquals(String.valueOf(fixture.testRailProject().getId()), fixture.project.getPropertyValue("TR_ID"));
    }

    @org.junit.jupiter.api.Test
    void theUpdateOfTheCasesStopsAtTheUsersOfTheTestRailProject() {
        WsdlProjectRunner runner = new WsdlProjectRunner(fixture.project);

        // Runs the update job directly with the licence, skipping the check; the listener's
        // failure surfaces as a RuntimeException wrapping the NullPointerException.
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> new LicenseSyncJob(new TestRunListener(), runner).onLicenseSucceed(LICENCE));

        // the listener's ProjectSetupFactory reads the users, which the client cannot read
        assertInstanceOf(NullPointerException.class, error.getCause());
        // It failed before creating any suite on the server.
        assertTrue(fixture.suites().isEmpty());
    }

    @org.junit.jupiter.api.Test
    void aSecurityTestIsReportedOnceAsACaseWhoseResultCarriesThePdfReport() throws Exception {
        TestCase search = fixture.testCase("Catalogue", "Search a product");
        // The example case's first security test.
        SecurityTest securityTest = ((WsdlTestCase) search).getSecurityTestList().get(0);
        SecurityTestRunnerImpl runner = new SecurityTestRunnerImpl(securityTest);
        runner.run();
        // the security listener's report; the case listener leaves security runs out
        assertEquals(1, errors.of(AbstractLicenseLogger.class).size());

        // Reported against the security test, under its case's suite.
        report(new SecurityTestConverter(new SectionPathItemSource<>(new SecurityTestPdfReporter(runner)), fixture.store),
                search.getTestSuite(), securityTest);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        List<Integer> ids = fixture.cases("Catalogue").stream().map(Case::getId).collect(Collectors.toList());
        assertEquals(List.of("Search injection"), ReadyApiFixture.names(fixture.cases("Catalogue")));
        assertEquals(ids, testedCases(run()));
        // the PDF goes to the result once it is added: here it stays in the case the job sends
        CaseWithResult<?> sent = cases(new SecurityTestConverter(new SectionPathItemSource<>(new SecurityTestPdfReporter(
                runner)), fixture.store).createForItem(securityTest, setup())).get("Search injection");
        // Builds the conversion again, without sending it, to inspect the case the job sends: it
        // failed, its first step failed, and that step's first attachment is the report.
        assertEquals(Status.FAILED, sent.getStatus());
        StepWithResult step = sent.getSteps().get(0);
        assertEquals(Status.FAILED, step.getStatus());
        Attachment pdf = step.getAttachments().get(0);
        // The first four bytes, read as US-ASCII, are the PDF file signature %PDF.
        assertEquals("%PDF", new String(pdf.getData().readNBytes(4), StandardCharsets.US_ASCII));
    }

    @org.junit.jupiter.api.Test
    void aLoadTestIsReportedThroughTheMonitorListenerTheStartRegistersAsACaseOfItsTestCasesSection() {
        // The plug-in start registers the monitor listeners; it also logs its own licence error,
        // so the collector is replaced afterwards and counts only the load test's reports.
        new NordanixPluginConfig().initialize();
        errors.close();
        errors = new Errors();
        WsdlLoadTest loadTest = fixture.project.getLoadTestList().get(0);
        LoadTestRunnerImpl runner = new LoadTestRunnerImpl(loadTest);
        runner.run();
        // each monitor listener the start registered reports; each report ends at the licence check
        assertFalse(errors.of(AbstractLicenseLogger.class).isEmpty());

        report(new LoadTestModelItemConverter(new SectionPathItemSource<>(new LoadTestCaseFactory(runner)), fixture.store),
                fixture.suite("Catalogue"), loadTest);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        assertEquals(List.of("Search load"), ReadyApiFixture.names(fixture.cases("Catalogue")));
        // The one run holds only the load test's case.
        assertEquals(List.of(fixture.cases("Catalogue").get(0).getId()), testedCases(run()));
    }

    // ---- the rules the reports rest on

    @org.junit.jupiter.api.Test
    void aStepOrCaseIsPassedOrFailedByItsOutcomeAndUntestedOtherwise() {
        fixture.project.setPropertyValue("TR_STEPS_AS_CASES", "true");
        // Edits step outcomes before the run, by index: Search a product's step 1 is Look at the
        // first hit, Open a product page's step 0 is Get product 7, and Pay by card's steps 0 and
        // 1 are Fill the basket and Pay, whose first assertion is also disabled below.
        outcome("Catalogue", "Search a product", 1).remove("status");
        outcome("Catalogue", "Open a product page", 0).remove("messages");
        outcome("Checkout", "Pay by card", 0).addProperty("status", "CANCELED");
        outcome("Checkout", "Pay by card", 1).remove("status");
        ((JsonObject) ((WsdlTestStep) fixture.testCase("Checkout", "Pay by card").getTestStepList().get(1)).toJson()
                .getAsJsonArray("assertions").get(0)).addProperty("disabled", true);
        WsdlProjectRunner runner = new WsdlProjectRunner(fixture.project);
        runner.run();

        // SectionBuilder over ResultCaseConverter gives one case per step, keyed here by step
        // name.
        Map<String, CaseWithResult<?>> steps = cases(new TestCaseConverter(new SectionPathItemSource<>(
                new SectionBuilder(new ResultCaseConverter(runner))), fixture.store).createForProject(fixture.project,
                setup()));
        assertEquals(Status.PASSED, steps.get("Search for lamp").getStatus());
        // UNKNOWN: nothing decided it; a step with assertions but none enabled passes
        assertEquals(Status.UNTESTED, steps.get("Look at the first hit").getStatus());
        assertEquals(Status.FAILED, steps.get("Get product 7").getStatus());
        assertEquals(Status.UNTESTED, steps.get("Fill the basket").getStatus());
        assertEquals(Status.PASSED, steps.get("Pay").getStatus());

        // ReadyApiConverter gives one case per test case with its steps; a case with a passed and
        // an untested step passes, one with a failed step fails.
        Map<String, CaseWithResult<?>> cases = cases(new TestCaseConverter(new SectionPathItemSource<>(
                new ReadyApiConverter(runner)), fixture.store).createForProject(fixture.project, setup()));
        assertEquals(Status.PASSED, cases.get("Search a product").getStatus());
        CaseWithResult<?> product = cases.get("Open a product page");
        assertEquals(Status.FAILED, product.getStatus());
        assertEquals(List.of(Status.FAILED),
                product.getSteps().stream().map(StepWithResult::getStatus).collect(Collectors.toList()));
    }

    @org.junit.jupiter.api.Test
    void aFailedStepWithoutMessagesHasTheReasonTheRunGaveAsItsActualResult() {
        TestCase product = fixture.testCase("Catalogue", "Open a product page");
        // With messages removed, the actual result falls back to the run's reason, whose text ends
        // with the step's name in brackets.
        outcome("Catalogue", "Open a product page", 0).remove("messages");
        WsdlTestCaseRunner runner = new WsdlTestCaseRunner((WsdlTestCase) product, null);
        runner.run();

        CaseWithResult<?> sent = cases(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)),
                fixture.store).createForItem(product, setup())).get("Open a product page");

        assertTrue(sent.getSteps().get(0).getActual().endsWith("Test step [Get product 7] failed"),
                sent.getSteps().get(0).getActual());
    }

    @org.junit.jupiter.api.Test
    void aStepTheRunDidNotReachGivesNoCase() {
        fixture.project.setPropertyValue("TR_STEPS_AS_CASES", "true");
        TestCase search = fixture.testCase("Catalogue", "Search a product");
        // Failing the first step stops the case, so the second step never runs.
        outcome("Catalogue", "Search a product", 0).addProperty("status", "FAILED");
        WsdlTestCaseRunner runner = new WsdlTestCaseRunner((WsdlTestCase) search, null);
        runner.run();

        Map<String, CaseWithResult<?>> steps = cases(new TestCaseConverter(new SectionPathItemSource<>(
                new SectionBuilder(new ResultCaseConverter(runner))), fixture.store).createForItem(search, setup()));

        // Only the reached step has a case; keySet order follows the walk in cases.
        assertEquals(List.of("Search for lamp"), new ArrayList<>(steps.keySet()));
        assertEquals(Status.FAILED, steps.get("Search for lamp").getStatus());
    }

    @org.junit.jupiter.api.Test
    void anUntestedCaseIsLeftOutAndTheRestOfItsSectionReported() {
        fixture.project.setPropertyValue("TR_STEPS_AS_CASES", "true");
        TestCase pay = fixture.testCase("Checkout", "Pay by card");
        // The first step, Fill the basket, gets no status and so is untested.
        outcome("Checkout", "Pay by card", 0).remove("status");
        WsdlTestCaseRunner runner = new WsdlTestCaseRunner((WsdlTestCase) pay, null);
        runner.run();

        report(new TestCaseConverter(new SectionPathItemSource<>(new SectionBuilder(new ResultCaseConverter(runner))),
                fixture.store), pay.getTestSuite(), pay);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        // The case became a section holding one case per step; both were created, but the run got
        // only the second, Pay.
        List<? extends Case<?>> cases = fixture.cases("Pay by card");
        assertEquals(List.of("Fill the basket", "Pay"), ReadyApiFixture.names(cases));
        assertEquals(List.of(cases.get(1).getId()), testedCases(run()));
    }

    @org.junit.jupiter.api.Test
    void resultsGoToTheRunOfTheirNameWhichIsOpenedOnceAndGetsEachCaseOnce() {
        TestSuite catalogue = fixture.suite("Catalogue");
        WsdlTestSuiteRunner runner = new WsdlTestSuiteRunner((WsdlTestSuite) catalogue, null);
        runner.run();
        TestCase search = fixture.testCase("Catalogue", "Search a product");

        // without a run name the run's title is the date in a hidden pattern: empty, which TestRail refuses
        fixture.project.setPropertyValue("TR_RUN_NAME", "");
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store), catalogue,
                search);
        assertEquals("Field :name is a required field.",
                errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        // The refused run left no run behind.
        assertTrue(fixture.api.getRunApi().getRuns(fixture.testRailProject(), fixture.suite()).isEmpty());

        fixture.project.setPropertyValue("TR_RUN_NAME", "Nightly");
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store), catalogue,
                search);
        // The run opened by the report of the single case.
        Run first = run();
        // Reporting the whole suite afterwards reuses that run and adds the suite's other case to
        // it.
        report(new TestCaseConverter(new SectionPathItemSource<>(new ReadyApiConverter(runner)), fixture.store), catalogue,
                null);

        assertEquals(RESULTS_REFUSED, errors.last(TestRailReporter.class).getMessage().getFormattedMessage());
        assertEquals(first.getId(), run().getId());
        List<Integer> ids = fixture.cases("Catalogue").stream().map(Case::getId).collect(Collectors.toList());
        // The run's tests match the section's cases one to one, so the case reported twice is held
        // once.
        assertEquals(ids, testedCases(run()));
    }

    // ---- helpers

    /** The reporter as the listeners make it, with a licence and the client the factory gives. */
    private static TestRailReporter reporter(ApiClientFactory clients) {
        // The licence source's loader returns LICENCE for any file; only the client factory
        // varies, ApiUtils.THE_INSTANCE reading users and NO_USERS not.
        return new TestRailReporter(new LicenseChecker(new FileSystemLicenseSource(file -> Optional.of(LICENCE))),
                DefaultClientFactory.THE_INSTANCE, clients, DefaultRunnerFactory.THE_INSTANCE);
    }

    /** What the licence check runs for a report given a licence: the job TestRailReporter makes, at its seams. */
    private <T extends ModelItem> void report(ModelItemConverter<T> converter, TestSuite suite, T item) {
        // Calls onLicenseSucceed directly, as the licence check would on success, with NO_USERS as
        // the client factory.
        new ItemUpdateJob<>(reporter(NO_USERS), converter, fixture.project, suite, item).onLicenseSucceed(LICENCE);
    }

    private ProjectSetup setup() {
        // A project setup built from the server's project with the Test Case (Steps) template and
        // a client that reads no users, as the conversion rule tests need.
        return new DefaultProjectSetupFactory().create(fixture.testRailProject(), "Test Case (Steps)",
                ReadyApiFixture.withoutUsers(fixture.api));
    }

    /** The outcome the project file gives the step when it runs. */
    private JsonObject outcome(String suite, String testCase, int step) {
        // Tests edit the returned object before a run to change what the step reports.
        return ((WsdlTestStep) fixture.testCase(suite, testCase).getTestStepList().get(step)).getOutcome();
    }

    /** The one run of TestRail's suite. */
    private Run run() {
        List<Run> runs = fixture.api.getRunApi().getRuns(fixture.testRailProject(), fixture.suite());
        // Fails the test unless the suite has exactly one run.
        assertEquals(1, runs.size());
        return runs.get(0);
    }

    private List<Integer> testedCases(Run run) {
        // The case id of each test in the run, in the order the server lists them.
        return fixture.api.getTests(run).stream().map(Test::getCaseId).collect(Collectors.toList());
    }

    /** The cases the conversion holds, by name. */
    private static Map<String, CaseWithResult<?>> cases(ConversionContext context) {
        Map<String, CaseWithResult<?>> cases = new LinkedHashMap<>();
        List<Section> sections = new ArrayList<>();
        context.getSuites().forEach(suite -> sections.addAll(suite.getSections()));
        // Breadth-first walk: size is re-read each pass, so subsections appended at i are visited
        // later; a later case with a repeated name replaces an earlier one, and LinkedHashMap
        // keeps the order in which names first appear.
        for (int i = 0; i < sections.size(); i++) {
            sections.addAll(sections.get(i).getSections());
            sections.get(i).getCases().forEach(c -> cases.put(c.getName(), (CaseWithResult<?>) c));
        }
        return cases;
    }

    /** The ERROR events logged while it is open. */
    private static final class Errors implements AutoCloseable {
        /**
         * Thread-safe list, since the appender can be called from any thread that logs.
         */
        private final List<LogEvent> events = new CopyOnWriteArrayList<>();
        /**
         * The distinct configs the appender was added to, kept for removal.
         */
        private final List<LoggerConfig> configs = new ArrayList<>();
        private final AbstractAppender appender = new AbstractAppender("run-report-test", null, null, true,
                Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Copied, since Log4j may reuse a mutable event after append returns.
                events.add(event.toImmutable());
            }
        };

        Errors() {
            appender.start();
            LoggerContext context = LoggerContext.getContext(false);
            for (Class<?> type : List.of(AbstractLicenseLogger.class, TestRailReporter.class)) {
                // Each class name resolves to its own config or its nearest configured ancestor,
                // so both may resolve to the same one; the check adds the appender once to each
                // distinct config.
                LoggerConfig config = context.getConfiguration().getLoggerConfig(type.getName());
                if (!configs.contains(config)) {
                    // The ERROR level on the reference drops lower events.
                    config.addAppender(appender, Level.ERROR, null);
                    configs.add(config);
                }
            }
            // Makes the live loggers pick up the change.
            context.updateLoggers();
        }

        List<LogEvent> of(Class<?> type) {
            return events.stream().filter(event -> type.getName().equals(event.getLoggerName()))
                    .collect(Collectors.toList());
        }

        LogEvent last(Class<?> type) {
            List<LogEvent> logged = of(type);
            // Fails with a readable message instead of an index error when nothing was logged.
            assertFalse(logged.isEmpty(), "nothing logged by " + type.getSimpleName());
            return logged.get(logged.size() - 1);
        }

        @Override
        public void close() {
            // Removes by name from each config it was added to, then refreshes the loggers.
            configs.forEach(config -> config.removeAppender(appender.getName()));
            LoggerContext.getContext(false).updateLoggers();
        }
    }
}
