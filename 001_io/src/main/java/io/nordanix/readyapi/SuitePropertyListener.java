/*
 * Watches one test suite's properties and blanks its TR_ID property whenever TR_SECTION_PATH takes
 * a new value.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.support.TestPropertyListenerAdapter;
import com.eviware.soapui.model.testsuite.TestSuite;

import org.apache.commons.lang3.StringUtils;

public class SuitePropertyListener extends TestPropertyListenerAdapter {

    private final TestSuite suite;

    public SuitePropertyListener(TestSuite suite) {
        this.suite = suite;
    }

    @Override
    public void propertyValueChanged(String name, String oldValue, String newValue) {
        // StringUtils.equals treats two nulls as equal, so a change that keeps the same value,
        // null included, does nothing.
        if (StringUtils.equals(oldValue, newValue)) {
            return;
        }
        // The property name is matched without regard to case.
        if (!SuiteProperty.TR_SECTION_PATH.getPropertyName().equalsIgnoreCase(name)) {
            return;
        }
        suite.setPropertyValue(SuiteProperty.TR_ID.getPropertyName(), "");
    }
}
