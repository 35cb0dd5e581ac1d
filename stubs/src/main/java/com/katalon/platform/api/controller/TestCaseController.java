// Stand-in for the Eclipse-based test IDE's platform API: the test cases of the project's folders. A test case is the
// properties file <folder directory>/<name>.properties; its keys and values are the test case's properties.
package com.katalon.platform.api.controller;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TestCaseController {

    private static final String EXTENSION = ".properties";

    /** The test cases directly in the folder, by name. */
    public List<TestCaseEntity> getTestCases(ProjectEntity project, FolderEntity folder) throws ResourceException {
        try (Stream<Path> entries = Files.list(file(project, folder.getId()))) {
            List<TestCaseEntity> testCases = new ArrayList<>();
            for (Path file : entries.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(EXTENSION)).sorted()
                    .collect(Collectors.toList())) {
                String name = file.getFileName().toString();
                testCases.add(read(project, folder.getId() + "/" + name.substring(0, name.length() - EXTENSION.length())));
            }
            return testCases;
        } catch (IOException e) {
            throw new ResourceException("Cannot list the test cases of '" + folder.getId() + "'", e);
        }
    }

    public TestCaseEntity getTestCase(ProjectEntity project, String testCaseId) throws ResourceException {
        return read(project, testCaseId);
    }

    /** Creates an empty test case; a name that is taken, empty or holds a '/' is refused. */
    public TestCaseEntity newTestCase(ProjectEntity project, FolderEntity folder, String name) throws ResourceException {
        if (name == null || name.isBlank() || name.contains("/")) {
            throw new ResourceException("Invalid test case name '" + name + "'");
        }
        TestCaseEntity testCase = new TestCaseEntity(folder.getId() + "/" + name, name, folder.getId());
        if (Files.exists(file(project, testCase.getId() + EXTENSION))) {
            throw new ResourceException("Test case '" + testCase.getId() + "' already exists");
        }
        updateTestCase(project, testCase);
        return testCase;
    }

    /** Writes the test case's properties to its file. */
    public void updateTestCase(ProjectEntity project, TestCaseEntity testCase) throws ResourceException {
        Properties values = new Properties();
        values.putAll(testCase.getProperties());
        try (OutputStream out = Files.newOutputStream(file(project, testCase.getId() + EXTENSION))) {
            values.store(out, null);
        } catch (IOException e) {
            throw new ResourceException("Cannot write test case '" + testCase.getId() + "'", e);
        }
    }

    private static TestCaseEntity read(ProjectEntity project, String id) throws ResourceException {
        Properties values = new Properties();
        try (InputStream in = Files.newInputStream(file(project, id + EXTENSION))) {
            values.load(in);
        } catch (IOException e) {
            throw new ResourceException("No test case '" + id + "'", e);
        }
        int slash = id.lastIndexOf('/');
        TestCaseEntity testCase = new TestCaseEntity(id, id.substring(slash + 1), slash < 0 ? null : id.substring(0, slash));
        values.stringPropertyNames().forEach(key -> testCase.setProperty(key, values.getProperty(key)));
        return testCase;
    }

    private static Path file(ProjectEntity project, String relative) {
        return Paths.get(project.getFolderLocation()).toAbsolutePath().normalize().resolve(relative);
    }
}
