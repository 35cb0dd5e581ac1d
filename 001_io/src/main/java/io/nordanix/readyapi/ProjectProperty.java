package io.nordanix.readyapi;

/**
 * The plug-in's project properties. A suite (or a case, or a step) may hold one of them too: its value then
 * counts for what it holds (ProjectSettings.resolvePropertyValue).
 */
public enum ProjectProperty implements NamedProperty {
    /** "true" when the plug-in keeps this project in step with TestRail. */
    TR_NORDANIX_PLUGIN("true"),
    /** The TestRail address, ending with a slash. */
    TR_URL(""),
    TR_USER(""),
    TR_PASSWORD(""),
    /** The name of the TestRail project. */
    TR_PROJECT(""),
    /** The TestRail template of the cases; empty: TestRail's default. */
    TR_TEMPLATE_NAME(""),
    /** The name of the TestRail case type and priority of the cases; empty: none. */
    TR_CASE_TYPE(""),
    TR_CASE_PRIORITY(""),
    /** "true": the raw request and response of each step are attached to its result. */
    TR_UPLOAD_ATTACHMENTS("false"),
    /** The name of the TestRail run results go to; empty: a new run each time. */
    TR_RUN_NAME(""),
    /** The TestRail plan and milestone path ("Release/Sprint") runs go under; empty: none. */
    TR_PLAN_NAME(""),
    TR_MILESTONE_PATH(""),
    /** "true": one TestRail case per test step (a section per test case), else one per test case. */
    TR_STEPS_AS_CASES("false"),
    /** "true": the project's cases are brought up to date in TestRail before results are added. */
    TR_SYNC_CASES("false"),
    /** The TestRail id of the item: project, section of a suite, case. */
    TR_ID("");

    public static int controlFlag;

    private final String defaultValue;

    ProjectProperty(String defaultValue) {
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
