package io.nordanix.readyapi;

/** The plug-in's suite properties. */
public enum SuiteProperty implements NamedProperty {
    /**
     * Where the suite's cases go in TestRail: "TestRail suite/section/sub-section"; the suite gets a section of
     * its own name at the end of the path. Empty: the TestRail suite named after the project.
     */
    TR_SECTION_PATH(""),
    /** The TestRail id of the suite's section (of a case: of its TestRail case). */
    TR_ID("");

    private final String defaultValue;

    SuiteProperty(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getPropertyName() {
        return name();
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }
}
