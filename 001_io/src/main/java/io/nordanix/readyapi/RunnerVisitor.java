/*
 * Declares one callback for each runner kind: project, suite, case, security and load. A visitor
 * from RunnerProvider can then handle each finished run by its kind.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;
import com.eviware.soapui.security.SecurityTestRunnerImpl;

public interface RunnerVisitor {

    void runProject(ProjectRunner runner);

    void runSuite(TestSuiteRunner runner);

    void runCase(TestCaseRunner runner);

    void runSecurity(SecurityTestRunnerImpl runner);

    void runLoad(LoadTestRunner runner);

}
