// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

import java.util.List;

/** A step that carries assertions. */
public interface Assertable {

    enum AssertionStatus {
        UNKNOWN, VALID, FAILED
    }

    List<TestAssertion> getAssertionList();
}
