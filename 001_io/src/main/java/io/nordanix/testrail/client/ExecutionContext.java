/*
 * Carries a section mode, an update mode and a lookup field name as one immutable value. They are
 * set once in the constructor and read through getters, and RunnerFactory receives this object
 * when it creates a project runner.
 */
package io.nordanix.testrail.client;

public class ExecutionContext {
    private final SectionMode sectionMode;
    private final UpdateMode updateMode;
    private final String lookupField;

    public ExecutionContext(SectionMode sectionMode, UpdateMode updateMode, String lookupField) {
        this.sectionMode = sectionMode;
        this.updateMode = updateMode;
        this.lookupField = lookupField;
    }

    public SectionMode getSectionMode() {
        return sectionMode;
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public String getLookupField() {
        return lookupField;
    }
}
