// Stand-in for the Eclipse-based test IDE's platform API: a test case is a file <name>.properties in its folder's
// directory. Its id is its folder's id, '/', and its name ("Test Cases/Login/Valid login"); its properties are the
// values plug-ins keep on it (TestCaseController reads and writes them).
package com.katalon.platform.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class TestCaseEntity {

    private final String id;
    private final String name;
    private final String parentFolderId;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public TestCaseEntity(String id, String name, String parentFolderId) {
        this.id = id;
        this.name = name;
        this.parentFolderId = parentFolderId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    /** Sets a property; a null value removes it. Written by TestCaseController.updateTestCase. */
    public void setProperty(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return id;
    }
}
