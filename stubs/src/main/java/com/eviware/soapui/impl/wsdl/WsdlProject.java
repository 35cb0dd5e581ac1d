// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.config.ProjectConfig;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A project, read from and saved to a small JSON file of this form (every key but "name" may be left out):
 * <pre>
 * { "id": "p1", "name": "Shop", "description": "...", "properties": { "TR_URL": "http://localhost:8080" },
 *   "config": "&lt;config/&gt;",                     (the XML settings plug-ins keep, see ProjectConfig)
 *   "testSuites": [ { "id", "name", "description", "disabled": false, "properties": {...},
 *     "testCases": [ { "id", "name", "description", "disabled", "properties",
 *       "testSteps": [ { "id", "name", "description", "disabled", "properties",
 *           "type": "request" | "manual" | anything else (a plain step),
 *           "method": "GET", "endpoint": "http://...",                          (request)
 *           "assertions": [ { "label": "...", "status": "VALID|FAILED|UNKNOWN", "disabled": false } ], (request)
 *           "expectedResult": "...",                                            (manual)
 *           "result": { "status": "OK|FAILED|UNKNOWN|CANCELED", "timeTaken": 120, "messages": ["..."],
 *                       "request": "raw request", "response": "raw response" } } ],  (request and response: request steps)
 *       "securityTests": [ { "id", "name", "properties",
 *           "scans": [ { "name": "SQL Injection", "testStepId": "s1", "cweId": "CWE-89", "actionPoint": "...",
 *               "requests": [ { "status": "OK|WARNINGS|FAILED", "messages": [...], "endpoint", "request",
 *                               "response" } ] } ] } ] } ] } ],
 *   "loadTests": [ { "id", "name", "properties", "testCaseId": "c1",
 *       "result": { "status": "SUCCESSFUL|FAILED|CANCELED", "timeTaken": 60000 } } ] }
 * </pre>
 * An item without "id" gets one at load, written back by save(). A step's "result" is what its run gives (a step
 * without one ran with status UNKNOWN in 0 ms); a load test without one ends CANCELED.
 */
public class WsdlProject extends AbstractWsdlModelItem implements Project {

    private final File file;
    private final ProjectConfig config;
    private final List<WsdlTestSuite> testSuites = new ArrayList<>();
    private final List<WsdlLoadTest> loadTests = new ArrayList<>();

    public WsdlProject(File file, JsonObject json) {
        super(json);
        this.file = file;
        config = new ProjectConfig(text(json, "config"));
        objects(json, "testSuites").forEach(suite -> testSuites.add(new WsdlTestSuite(this, suite)));
        objects(json, "loadTests").forEach(loadTest -> loadTests.add(new WsdlLoadTest(this, loadTest)));
    }

    /** Reads the project file, then tells the registered ProjectListeners afterLoad. */
    public static WsdlProject load(File file) throws IOException {
        JsonObject json;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        WsdlProject project = new WsdlProject(file, json);
        SoapUI.getListenerRegistry().getListeners(ProjectListener.class).forEach(l -> l.afterLoad(project));
        return project;
    }

    @Override
    public boolean save() throws IOException {
        String text = new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create()
                .toJson(toJson());
        Files.writeString(file.toPath(), text + System.lineSeparator(), StandardCharsets.UTF_8);
        return true;
    }

    @Override
    public JsonObject toJson() {
        super.toJson();
        if (json.has("config") || getConfig().getDomNode().hasChildNodes()) {
            json.addProperty("config", config.xmlText());
        }
        putItems("testSuites", testSuites);
        putItems("loadTests", loadTests);
        return json;
    }

    public ProjectConfig getConfig() {
        return config;
    }

    @Override
    public List<TestSuite> getTestSuiteList() {
        return Collections.unmodifiableList(testSuites);
    }

    /** Adds a suite and tells the registered ProjectListeners testSuiteAdded. */
    public WsdlTestSuite addTestSuite(String name) {
        WsdlTestSuite testSuite = new WsdlTestSuite(this, named(name));
        testSuites.add(testSuite);
        SoapUI.getListenerRegistry().getListeners(ProjectListener.class).forEach(l -> l.testSuiteAdded(testSuite));
        return testSuite;
    }

    public List<WsdlLoadTest> getLoadTestList() {
        return Collections.unmodifiableList(loadTests);
    }

    @Override
    public ModelItem getParent() {
        return null;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        List<AbstractWsdlModelItem> children = new ArrayList<>(testSuites);
        children.addAll(loadTests);
        return children;
    }
}
