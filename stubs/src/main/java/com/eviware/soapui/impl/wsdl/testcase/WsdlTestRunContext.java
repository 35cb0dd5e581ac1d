// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.model.testsuite.ProjectRunContext;
import com.eviware.soapui.model.testsuite.TestRunContext;
import com.eviware.soapui.model.testsuite.TestSuiteRunContext;
import com.eviware.soapui.security.SecurityTestRunContext;

import java.util.HashMap;
import java.util.Map;

/** The properties of a run; a run inside another (a case in a suite, a suite in a project) starts with a copy. */
public class WsdlTestRunContext implements ProjectRunContext, TestSuiteRunContext, SecurityTestRunContext {

    private final Map<String, Object> properties = new HashMap<>();

    public WsdlTestRunContext(TestRunContext parent) {
        if (parent instanceof WsdlTestRunContext) {
            properties.putAll(((WsdlTestRunContext) parent).properties);
        }
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }
}
