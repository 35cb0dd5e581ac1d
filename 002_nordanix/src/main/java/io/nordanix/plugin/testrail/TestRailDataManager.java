/*
 * Keeps the plug-in's TestRail settings and cached TestRail data for the current Katalon project,
 * loading them from the plug-in preferences the first time the shared instance is requested. The
 * constructor reads three configuration objects and a cached node tree from JSON preferences. The
 * save methods write the configuration objects back. refreshCache schedules an Eclipse job that
 * opens a client under a timeout, then fetches connection-level data (projects, case and result
 * fields, case types, priorities) and then project-level data (suite/section tree, users,
 * templates, milestones, plans, configuration groups). Each phase runs as parallel tasks bounded
 * by the same timeout, and every fetched server model is copied into the plug-in's own model types
 * before being stored on the shared configuration objects.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.reflect.TypeToken;
import com.katalon.platform.api.preference.PluginPreference;
import com.katalon.platform.api.service.ApplicationManager;
import com.katalon.platform.api.service.PreferenceManager;

import io.nordanix.plugin.testrail.util.StoreUtils;
import io.nordanix.testrail.client.FieldType;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ConfigGroupFetcher;
import io.nordanix.testrail.client.api.impl.MilestoneApiImpl;
import io.nordanix.testrail.client.api.impl.PlanApiImpl;
import io.nordanix.testrail.client.api.impl.ProjectApiImpl;
import io.nordanix.testrail.client.api.impl.SectionApiClient;
import io.nordanix.testrail.client.api.impl.SuiteApiImpl;
import io.nordanix.testrail.client.api.impl.TestRailApiClient;
import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.api.impl.UserApiImpl;
import io.nordanix.testrail.client.api.impl.cloner.SectionCloner;
import io.nordanix.testrail.client.api.impl.cloner.SuiteCloner;
import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance holds all state; the refresh tasks write its configuration objects from pool
 * threads while UI code reads them through the getters.
 */
public class TestRailDataManager {

    private static final Logger log = LoggerFactory.getLogger(TestRailDataManager.class);

    /**
     * Bit flags for refreshCache, combined with OR. The connection flag has value 1 and the
     * project flag 2, so REFRESH_MODE_ALL is 3 and selects both phases.
     */
    public static final int REFRESH_MODE_CONNECTION = 1;
    public static final int REFRESH_MODE_PROJECT = 1 << 1;
    public static final int REFRESH_MODE_ALL = REFRESH_MODE_CONNECTION | REFRESH_MODE_PROJECT;

    /**
     * Indexed table of decoded text used as preference keys, job and log messages, field names and
     * labels; code refers to entries only by index, so changing the table's order breaks every
     * lookup.
     */
    private static final String[] STRINGS;

    // Decodes the encoded string pools; every entry is preceded by a character holding its length
    static {
        // The table has 39 slots; the loop fills them in order through count, so the entry order
        // in the pools defines each index.
        String[] decoded = new String[39];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String pool = "";
        int poolLength = ""
                .length();
        int entryLength = 2;
        int key = 125;
        boolean lastPool = false;
        int offset = -1;
        while (true) {
            offset++;
            if (offset >= poolLength) break;
            // Each entry's characters are decoded in place. A character's mask is picked by its
            // position modulo 7 and combined with the current pool key.
            char[] chars = pool.substring(offset, offset + entryLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 77;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 26;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // After an entry, the next pool character gives the length of the following entry and
            // offset skips past it; when the pool is used up, processing moves to the second pool
            // once, with a different key and starting length.
            if ((offset += entryLength) < poolLength) {
                entryLength = pool.charAt(offset);
                continue;
            }
            if (lastPool) {
                break;
            }
            pool = "";
            poolLength = ""
                    .length();
            entryLength = '\n';
            key = 80;
            lastPool = true;
            offset = -1;
        }
        STRINGS = decoded;
    }

    /**
     * Built-in case fields that the server's field list does not supply, each paired with the
     * getter that reads its value from a Case. The LinkedHashMap keeps the three entries in
     * insertion order, both for keySet in refreshConnection and for the puts in getCustomFields.
     */
    private static final Map<KsCaseField, Function<Case<?>, Object>> SYSTEM_CASE_FIELDS = Collections.unmodifiableMap(new LinkedHashMap<KsCaseField, Function<Case<?>, Object>>() {
        {
            put(createCaseField(STRINGS[16], STRINGS[37], FieldType.STRING), Case::getRefs);
            put(createCaseField(STRINGS[24], STRINGS[22], FieldType.STRING), Case::getEstimate);
            put(createCaseField(STRINGS[7], STRINGS[17], FieldType.INTEGER), Case::getMilestoneId);
        }
    });
    
    /**
     * Built-in result fields, all of string type, appended after the server-provided result fields
     * in refreshConnection.
     */
    private static final List<KsCaseField> SYSTEM_RESULT_FIELDS = Collections.unmodifiableList(Arrays.asList(createCaseField(STRINGS[6], STRINGS[36], FieldType.STRING),
            createCaseField(STRINGS[20], STRINGS[15], FieldType.STRING), createCaseField(STRINGS[10], STRINGS[13], FieldType.STRING)));
    
    /**
     * Lazily created in getInstance.
     */
    private static TestRailDataManager instance;
    
    private TestRailConfigPO testRailConfigPO;
    private ProjectConfigPO projectConfigPO;
    private ResultsConfigPO resultsConfigPO;

    /**
     * Root nodes of the cached suite/section tree. Replaced wholesale by refreshProjectData, never
     * modified in place here.
     */
    private List<KsTreeNode> testRailsRootNodes = new ArrayList<>();

    private TestRailDataManager() {
        // Any failure while reading preferences is only logged, so fields assigned before the
        // failure keep their values and later ones stay null; the lazy getters below then create
        // empty objects on demand.
        try {
            PreferenceManager preferenceManager = ApplicationManager.getInstance().getPreferenceManager();
            String activeProjectID = ApplicationManager.getInstance().getProjectManager().getCurrentProject().getId();
            // Preferences are scoped to the currently open project, so the instance only reflects
            // the project that was active when getInstance first ran.
            PluginPreference testRailPluginPreference = preferenceManager.getPluginPreference(activeProjectID, STRINGS[23]);

            // Each getString call supplies a fallback value from the table, used when the key has
            // no stored value.
            String testRailConfigPOJSON = testRailPluginPreference.getString(STRINGS[18], STRINGS[14]);
            this.testRailConfigPO = JsonMapper.GSON.fromJson(testRailConfigPOJSON, TestRailConfigPO.class);

            String projectConfigPOJSON = testRailPluginPreference.getString(STRINGS[21], STRINGS[0]);
            this.projectConfigPO = JsonMapper.GSON.fromJson(projectConfigPOJSON, ProjectConfigPO.class);

            // The tree is stored as a JSON list and parsed with a TypeToken so Gson produces
            // KsTreeNode elements rather than generic maps.
            String testRailsRootNodesJSON = testRailPluginPreference.getString(STRINGS[34], STRINGS[8]);
            Type listType = new TypeToken<List<KsTreeNode>>() {
            }.getType();
            this.testRailsRootNodes = JsonMapper.GSON.fromJson(testRailsRootNodesJSON, listType);
            // Parent links are set again after parsing, walking from each root with a null parent.
            testRailsRootNodes.forEach(testRailroot -> visitNode(testRailroot, null));

            String resultsConfigPOJSON = testRailPluginPreference.getString(STRINGS[19], STRINGS[0]);
            this.resultsConfigPO = JsonMapper.GSON.fromJson(resultsConfigPOJSON, ResultsConfigPO.class);

        } catch (Exception e) {
            log.error(STRINGS[27] + e.getMessage(), e);
        }
    }

    /** The id the plug-in's preferences are kept under. */
    public static String getPluginId() {
        return STRINGS[23];
    }

    /**
     * Writes the current object through the getter, so a missing configuration is saved as a
     * freshly created empty one. The three save methods use the same keys the constructor reads.
     */
    public void saveTestRailConfig(PluginPreference preference) {
        preference.setString(STRINGS[18], JsonMapper.GSON.toJson(getTestRailConfigPO()));
    }

    public void saveProjectConfig(PluginPreference preference) {
        preference.setString(STRINGS[21], JsonMapper.GSON.toJson(getProjectConfigPO()));
    }

    public void saveResultsConfig(PluginPreference preference) {
        preference.setString(STRINGS[19], JsonMapper.GSON.toJson(getResultsConfigPO()));
    }

    /**
     * Not synchronized: two threads calling this at the same time while instance is still null can
     * each construct an instance.
     */
    public static TestRailDataManager getInstance() {
        if (instance == null) {
            instance = new TestRailDataManager();
        }
        return instance;
    }

    /**
     * Built-in fields are marked active and included for all, with a single global config, so they
     * apply to every project and case type.
     */
    private static KsCaseField createCaseField(String name, String label, FieldType type) {
        KsCaseField field = new KsCaseField();
        field.setSystemName(name);
        field.setLabel(label);
        field.setType(type);
        field.setActive(true);
        field.setIncludeAll(true);

        KsCaseField.KsCaseFieldConfig config = new KsCaseField.KsCaseFieldConfig();
        config.setGlobal(true);
        field.setConfigs(Collections.singletonList(config));
        return field;
    }

    /**
     * Fills system values first, then copies the case's custom values over them, so a custom key
     * equal to a system name wins. The map is sized for both sets, but HashMap does not keep the
     * field order.
     */
    public static Map<String, Object> getCustomFields(Case<?> model) {
        Map<String, ?> customFieldsValues = model.getCustomFieldsValues();
        Map<String, Object> allFields = new HashMap<>(customFieldsValues.size() + SYSTEM_CASE_FIELDS.size());
        SYSTEM_CASE_FIELDS.forEach((field, getter) -> allFields.put(field.getSystemName(), getter.apply(model)));
        allFields.putAll(customFieldsValues);
        return allFields;
    }

    /**
     * Depth-first walk that points every node at its parent. Recursion depth equals the tree
     * depth.
     */
    private void visitNode(KsTreeNode node, KsTreeNode parent) {
        node.setParent(parent);
        if (node.hasChildren()) {
            for (KsTreeNode child : node.getChildren()) {
                visitNode(child, node);
            }
        }
    }

    /**
     * synchronized covers only creating and scheduling the job; the job itself runs later on an
     * Eclipse worker, so two calls can still yield two jobs running at once.
     */
    public synchronized void refreshCache(int refreshMode, IJobChangeListener refreshJobListener) {

        Job job = Job.create(STRINGS[32], monitor -> {

            // try-with-resources closes the client when the job ends and skips close when it is
            // null.
            try (RequestExecutor testRailClient = getTestRailClient()) {

                if (testRailClient == null) {
                    throw new RuntimeException(STRINGS[29]);
                }

                // Connection data runs before project data because refreshProjectData looks the
                // project up in the project list that refreshConnection stores. For example, mode
                // 3 runs both in that order, while mode 2 alone uses the previously loaded project
                // list.
                if ((refreshMode & REFRESH_MODE_CONNECTION) > 0) {
                    refreshConnection(testRailClient, getRefreshingTimeout());
                }

                if ((refreshMode & REFRESH_MODE_PROJECT) > 0) {
                    refreshProjectData(testRailClient, getRefreshingTimeout());
                }

            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the job without an error status, so a
                // cancelled refresh is not reported as a failure.
                Thread.currentThread().interrupt();
                log.info(STRINGS[30]);

            } catch (TimeoutException e) {
                log.warn(STRINGS[5] + e.getMessage(), e);
                // Timeouts become an error status with a fixed message from the table; other
                // failures carry the exception's own message. Either way the listener sees the job
                // finish with that status.
                throw new CoreException(
                        new Status(IStatus.ERROR, STRINGS[2], STRINGS[26]));

            } catch (Exception e) {
                log.warn(STRINGS[33] + e.getMessage(), e);
                throw new CoreException(
                        new Status(IStatus.ERROR, STRINGS[2], e.getMessage()));
            }
        });

        // The listener is attached before schedule so it cannot miss the job's events.
        if (refreshJobListener != null) {
            job.addJobChangeListener(refreshJobListener);
        }
        job.schedule();
    }

    /**
     * Five independent tasks, each fetching one kind of data and writing a different field of
     * projectConfigPO, so they can run in parallel without touching each other's results.
     */
    private void refreshConnection(RequestExecutor testRailClient, long timeoutSeconds) throws TimeoutException, InterruptedException, ExecutionException {

        List<Callable<Void>> tasks = new ArrayList<>();
        tasks.add(() -> {
            List<KsProject> ksProjects = customClone(new ProjectApiImpl(testRailClient).getProjects(), KsProject.class);
            projectConfigPO.setProjects(ksProjects);
            return null;
        });

        // One typed service built from the shared client and used by several of the tasks.
        TestRailApi testRailService = ApiUtils.THE_INSTANCE.createClient(testRailClient);
        tasks.add(() -> {
            // Step fields are dropped from case fields, and step-result fields from result fields,
            // before conversion; the built-in fields are appended after the server's fields.
            List<CaseField> caseFields = testRailService.getCaseFields().stream().filter(f -> f.getTypeId() != FieldType.STEPS.getId()).collect(Collectors.toList());
            List<KsCaseField> ksCaseFields = new ArrayList<>();
            caseFields.forEach(f -> ksCaseFields.add(KsCaseField.from(f)));
            ksCaseFields.addAll(SYSTEM_CASE_FIELDS.keySet());
            projectConfigPO.setCaseFields(ksCaseFields);
            return null;
        });
        tasks.add(() -> {
            List<CaseField> resultFields = testRailService.getResultFields().stream().filter(f -> f.getTypeId() != FieldType.STEP_RESULTS.getId()).collect(Collectors.toList());
            List<KsCaseField> ksResultFields = new ArrayList<>();
            resultFields.forEach(f -> ksResultFields.add(KsCaseField.from(f)));
            ksResultFields.addAll(SYSTEM_RESULT_FIELDS);
            projectConfigPO.setResultsFields(ksResultFields);
            return null;
        });

        tasks.add(() -> {
            List<KsCaseType> ksCaseTypes = customClone(testRailService.getCaseTypes(), KsCaseType.class);
            projectConfigPO.setCaseTypes(ksCaseTypes);
            return null;
        });

        tasks.add(() -> {
            List<KsPriority> ksPriorities = customClone(testRailService.getPriorities(), KsPriority.class);
            projectConfigPO.setPriorities(ksPriorities);
            return null;
        });

        // Elapsed milliseconds for the whole batch are logged at trace level after executeTasks
        // returns; if it throws, nothing is logged.
        long t1 = System.currentTimeMillis();
        log.trace(STRINGS[25]);

        executeTasks(tasks, timeoutSeconds);

        log.trace(STRINGS[11], System.currentTimeMillis() - t1);
    }

    private void refreshProjectData(RequestExecutor testRailClient, long timeoutSeconds) throws InterruptedException, TimeoutException, ExecutionException {
        // Without a chosen project name there is nothing project-specific to fetch, and previously
        // cached project data is left as it is.
        if (StringUtils.isBlank(projectConfigPO.getProjectName())) {
            return;
        }
        Project project = CaseRepository.findProject(projectConfigPO.getProjects(), projectConfigPO.getProjectName());
        // A name that no longer matches any known project is cleared, so the next refresh skips
        // this phase until a project is chosen again.
        if (project == null) {
            projectConfigPO.setProjectName("");
            return;
        }

        TestRailApi testRailService = ApiUtils.THE_INSTANCE.createClient(testRailClient);
        UserApiImpl userFetcher = new UserApiImpl(testRailClient);

        List<Callable<Void>> tasks = new ArrayList<>();
        tasks.add(() -> {
            // The tree task replaces the root list and also stores it as JSON under the preference
            // key at STRINGS[9] when StoreUtils returns a preference store.
            this.testRailsRootNodes = buildTestRailTreeStructure(testRailClient, project);
            String cacheJson = JsonMapper.GSON.toJson(testRailsRootNodes);
            PluginPreference pluginPreference = StoreUtils.getPreference();
            if (pluginPreference != null) {
                pluginPreference.setString(STRINGS[9], cacheJson);
            }
            return null;
        });

        tasks.add(() -> {
            // Users, milestones, plans and configuration groups go to resultsConfigPO, while
            // templates go to projectConfigPO.
            List<KsUser> ksUsers = customClone(userFetcher.getUsers(project.getId()), KsUser.class);
            resultsConfigPO.setProjectUsers(ksUsers);
            return null;
        });

        tasks.add(() -> {
            List<KsTemplate> ksTemplates = customClone(testRailService.getTemplates(project), KsTemplate.class);
            projectConfigPO.setTemplates(ksTemplates);
            return null;
        });

        tasks.add(() -> {
            List<KsMilestone> ksMilestones = customClone(new MilestoneApiImpl(testRailClient).getMilestones(project), KsMilestone.class);
            resultsConfigPO.setMileStones(ksMilestones);
            return null;
        });

        tasks.add(() -> {
            List<KsPlan> ksPlans = customClone(new PlanApiImpl(testRailClient).getPlans(project), KsPlan.class);
            resultsConfigPO.setPlans(ksPlans);
            return null;
        });

        tasks.add(() -> {
            List<KsConfigGroup> ksConfGroups = customClone(new ConfigGroupFetcher(testRailClient).fetch(project), KsConfigGroup.class);
            resultsConfigPO.setConfGroups(ksConfGroups);
            return null;
        });

        long t1 = System.currentTimeMillis();
        log.trace(STRINGS[31]);

        executeTasks(tasks, timeoutSeconds);

        log.trace(STRINGS[28], System.currentTimeMillis() - t1);
    }

    /**
     * invokeAll blocks until every task finishes or the timeout expires, then cancels any
     * unfinished task. A cancelled or unfinished future becomes a TimeoutException, and future.get
     * rethrows a task's own failure as ExecutionException. Futures are checked in task order, so
     * the first such task decides which exception the caller sees.
     */
    private void executeTasks(List<Callable<Void>> tasks, long timeoutSeconds) throws InterruptedException, TimeoutException, ExecutionException {
        // Each call gets its own pool and shuts it down in finally, so no threads are kept between
        // refreshes.
        ExecutorService executorService = Executors.newCachedThreadPool();

        try {
            List<Future<Void>> futures = executorService.invokeAll(tasks, timeoutSeconds, TimeUnit.SECONDS);
            for (Future<Void> future : futures) {
                if (future.isCancelled()) {
                    throw new TimeoutException(STRINGS[3]);
                }
                if (!future.isDone()) {
                    throw new TimeoutException(STRINGS[3]);
                }
                future.get();
            }
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * Issues one suite request for the project and then one section request per suite, so request
     * count is one plus the number of suites.
     */
    private List<KsTreeNode> buildTestRailTreeStructure(RequestExecutor testRailClient, Project project) {

        List<KsTreeNode> testRailRootsNodes = new ArrayList<>();

        SuiteApiImpl suiteFetcher = new SuiteApiImpl(testRailClient);
        List<Suite> suites = suiteFetcher.getSuites(project);

        List<KsSuite> ksSuites = cloneSuites(suites);
        ksSuites.forEach(ksSuite -> {

            KsTreeNode suiteNode = new KsTreeNode(ksSuite);

            SectionApiClient sectionFetcher = new SectionApiClient(testRailClient);
            List<Section> sections = sectionFetcher.getSections(ksSuite);
            List<KsSection> ksSections = cloneSections(sections);

            // Two passes are needed because a section may be listed before its parent. The first
            // pass creates a node per section id, and the second links each node once every
            // possible parent exists.
            Map<Integer, KsTreeNode> sectionIdToNodeMap = new HashMap<>();
            ksSections.forEach(ksSection -> {
                KsTreeNode ksSectionNode = new KsTreeNode(ksSection);
                sectionIdToNodeMap.put(ksSection.getId(), ksSectionNode);
            });

            ksSections.forEach(ksSection -> {
                KsTreeNode thisNode = sectionIdToNodeMap.get(ksSection.getId());
                KsTreeNode parentNode = suiteNode;
                // A parent id of 0 places the section directly under its suite. For example,
                // sections 5 (parent 0) and 7 (parent 5) give suite → 5 → 7.
                if (ksSection.getParentId() != 0) {
                    parentNode = sectionIdToNodeMap.get(ksSection.getParentId());
                }
                thisNode.setParent(parentNode);
                // Children are appended by building a new array each time, so siblings keep the
                // order in which the server listed them.
                if (parentNode.getChildren() != null) {
                    parentNode.setChildren(org.apache.groovy.util.Arrays.concat(new KsTreeNode[][]{parentNode.getChildren(), {thisNode}}));
                } else {
                    parentNode.setChildren(new KsTreeNode[]{thisNode});
                }
            });

            testRailRootsNodes.add(suiteNode);
        });

        return testRailRootsNodes;
    }

    /**
     * Copies server suites into plug-in suites one by one with the suite cloner, keeping list
     * order.
     */
    private List<KsSuite> cloneSuites(List<Suite> testRailSuites) {
        List<KsSuite> ksSuites = new ArrayList<>();
        testRailSuites.forEach(testRailSuite -> {
            KsSuite ksSuite = new KsSuite();
            SuiteCloner.SUITE_INSTANCE.copy(testRailSuite, ksSuite);
            ksSuites.add(ksSuite);
        });
        return ksSuites;
    }

    /**
     * Same as cloneSuites, but for sections with the section cloner.
     */
    private List<KsSection> cloneSections(List<Section> testRailSections) {
        List<KsSection> ksSections = new ArrayList<>();
        testRailSections.forEach(ttSection -> {
            KsSection ksSection = new KsSection();
            SectionCloner.SECTION_INSTANCE.copy(ttSection, ksSection);
            ksSections.add(ksSection);
        });
        return ksSections;
    }

    /**
     * Creates each target through its no-argument constructor and copies matching bean properties
     * from the source. An entity that fails is logged and skipped, so the result can be shorter
     * than the input but never contains a partly failed copy.
     */
    private <T, S> List<T> customClone(List<S> entities, Class<T> targetClass) {
        List<T> results = new ArrayList<>();

        entities.forEach(entity -> {
            try {
                T obj = targetClass.newInstance();
                BeanUtils.copyProperties(obj, entity);
                results.add(obj);
            } catch (Exception e) {
                log.warn(STRINGS[35], targetClass.getName(), e);
            }
        });
        return results;
    }

    /**
     * A configured timeout of 0 means unset and falls back to 100 seconds; for example, 30 stays
     * 30. Each phase and the client creation get this limit separately, so a full refresh can take
     * up to about three times its value.
     */
    public long getRefreshingTimeout() {
        long timeoutSeconds = testRailConfigPO.getTimeout();
        return (timeoutSeconds != 0) ? timeoutSeconds : 100L;
    }

    public RequestExecutor getTestRailClient() throws InterruptedException, ExecutionException, TimeoutException {
        String testRailAddress = testRailConfigPO.getTestRailUrl();
        String testRailUsername = testRailConfigPO.getTestRailUserName();
        String testRailPassword = testRailConfigPO.getTestRailPassword();

        // Proxy settings are built only when the proxy option is on; otherwise null is passed to
        // the client.
        final ConnectionSettings trCredentials = new ConnectionSettings(testRailAddress, testRailUsername, testRailPassword);

        KsProxySettings proxySettings;
        if (testRailConfigPO.isUseProxy()) {
            proxySettings = new KsProxySettings(testRailConfigPO.getProxyProtocol(), testRailConfigPO.getProxyHost(),
                    testRailConfigPO.getProxyPort(), testRailConfigPO.getProxyUserName(), testRailConfigPO.getProxyPassword());
        } else {
            proxySettings = null;
        }

        // The client is constructed on a separate thread so construction is bounded by the refresh
        // timeout. A TimeoutException or ExecutionException propagates to the caller; shutdown in
        // finally does not stop a construction still running after a timeout.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Callable<RequestExecutor> callable = () -> new TestRailApiClient(trCredentials, proxySettings);
        Future<RequestExecutor> future = executorService.submit(callable);
        try {
            return future.get(getRefreshingTimeout(), TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.info(STRINGS[38]);
            return null;
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * Goes through the getter, so it works even when no project configuration was loaded.
     */
    public String getCurrentProject() {
        return getProjectConfigPO().getProjectName();
    }

    /**
     * Each of the three getters creates an empty object on first access when loading left the
     * field null, and keeps it for later calls.
     */
    public TestRailConfigPO getTestRailConfigPO() {
        if (testRailConfigPO == null) {
            testRailConfigPO = new TestRailConfigPO();
        }
        return testRailConfigPO;
    }

    public ProjectConfigPO getProjectConfigPO() {
        if (projectConfigPO == null) {
            projectConfigPO = new ProjectConfigPO();
        }
        return projectConfigPO;
    }

    public ResultsConfigPO getResultsConfigPO() {
        if (resultsConfigPO == null) {
            resultsConfigPO = new ResultsConfigPO();
        }
        return resultsConfigPO;
    }

    /**
     * Fetches suites live from the server on each call instead of using the cached tree. A blank
     * project name returns an empty list without any request.
     */
    public List<Suite> getSuites() {
        List<Suite> suites = new ArrayList<>();
        String projectName = projectConfigPO.getProjectName();

        if (StringUtils.isNotBlank(projectName)) {
            Project project = CaseRepository.findProject(projectConfigPO.getProjects(), projectName);
            try (RequestExecutor testRailHttpClient = getTestRailClient()) {
                if (testRailHttpClient == null) {
                    throw new RuntimeException(STRINGS[12]);
                }

                SuiteApiImpl suiteFetcher = new SuiteApiImpl(testRailHttpClient);
                suites = suiteFetcher.getSuites(project);
            } catch (Exception e) {
                // Any failure, including a null client or a timeout, is rethrown unchecked with a
                // message prefix, so callers get no checked exceptions.
                throw new RuntimeException(STRINGS[4] + e.getMessage(), e);
            }
        }
        return suites;
    }

    /**
     * Returns the live list, not a copy. A later refresh assigns a new list, so references taken
     * earlier keep showing the old tree.
     */
    public List<KsTreeNode> getTestRailsRootNodes() {
        return testRailsRootNodes;
    }
}
