/*
 * Holds the settings for reporting results: test plan and run, milestones, configuration groups
 * and configs, close flags and smart-assign users, serialized by Gson through the @Expose fields.
 * Each setter stores its value and reports it through firePropertyChange under a key taken by
 * fixed slot from propertyNames. Setting plans, config groups or configs also rederives the
 * matching name list. Choosing a config group name loads that group's configs, so one setter call
 * can fire several changes. Milestones are kept both as a list and as a transient MilestoneTree
 * that supplies their path strings.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultsConfigPO extends ModelObject implements Serializable {

    @Expose
    @SerializedName("plans")
    private List<KsPlan> plans = new ArrayList<>();

    @Expose
    @SerializedName("planStr")
    private List<String> planStr = new ArrayList<>();

    @Expose
    @SerializedName("testPlanName")
    private String testPlanName = "";

    @Expose
    @SerializedName("testRunName")
    private String testRunName = "";

    @Expose
    @SerializedName("mileStones")
    private List<KsMilestone> mileStones = new ArrayList<>();

    /**
     * Not serialized and rebuilt only by setMileStones, so when Gson fills mileStones directly,
     * the paths from getMileStoneStr do not follow that list until setMileStones runs.
     */
    private transient MilestoneTree milestoneTree = new MilestoneTree(new ArrayList<>());

    @Expose
    @SerializedName("mileStonePath")
    private String mileStonePath = "";

    @Expose
    @SerializedName("closeTestRun")
    private boolean closeTestRun;

    @Expose
    @SerializedName("closeTestPlan")
    private boolean closeTestPlan;

    @Expose
    @SerializedName("enableSmartAssign")
    private boolean enableSmartAssign;

    @Expose
    @SerializedName("confGroups")
    private List<KsConfigGroup> confGroups = new ArrayList<>();

    @Expose
    @SerializedName("confGroupStr")
    private List<String> confGroupStr = new ArrayList<>();

    @Expose
    @SerializedName("confGroupName")
    private String confGroupName = "";

    @Expose
    @SerializedName("configs")
    private List<KsConfig> configs = new ArrayList<>();

    @Expose
    @SerializedName("configStr")
    private List<String> configStr = new ArrayList<>();

    @Expose
    @SerializedName("configName")
    private String configName = "";

    @Expose
    @SerializedName("projectUsers")
    private List<KsUser> projectUsers = new ArrayList<>();

    @Expose
    @SerializedName("smartAssignUsers")
    private List<KsUser> smartAssignUsers = new ArrayList<>();

    /**
     * Copies every field from other through the setters, so each change fires its event; the lists
     * are shared with other, not duplicated.
     */
    public void copy(ResultsConfigPO other) {
        this.setPlans(other.getPlans());
        // Runs after setPlans, so other's plan names replace the names setPlans has just derived;
        // setConfGroupStr and setConfigStr below do the same for groups and configs.
        this.setPlanStr(other.getPlanStr());
        this.setTestPlanName(other.getTestPlanName());
        this.setTestRunName(other.getTestRunName());
        this.setMileStones(other.getMileStones());
        this.setMileStonePath(other.getMileStonePath());
        this.setCloseTestRun(other.isCloseTestRun());
        this.setCloseTestPlan(other.isCloseTestPlan());
        this.setEnableSmartAssign(other.isEnableSmartAssign());

        this.setConfGroups(other.getConfGroups());
        this.setConfGroupStr(other.getConfGroupStr());
        // May replace configs with the configs of a group of that name, but the setConfigs and
        // setConfigStr calls that follow put back other's configs and names, so the result matches
        // other whatever group matched.
        this.setConfGroupName(other.getConfGroupName());
        this.setConfigs(other.getConfigs());
        this.setConfigStr(other.getConfigStr());
        this.setConfigName(other.getConfigName());

        this.setProjectUsers(other.getProjectUsers());
        this.setSmartAssignUsers(other.getSmartAssignUsers());
    }

    public List<KsPlan> getPlans() {
        return this.plans;
    }

    /**
     * Only the planStr property fires; the plans list is assigned without its own event, so
     * listeners learn of plan changes through the names built by CaseRepository.namesOf.
     */
    public void setPlans(List<KsPlan> newValue) {
        this.plans = newValue;
        setPlanStr(CaseRepository.namesOf(newValue));
    }

    public List<String> getPlanStr() {
        return planStr;
    }

    /**
     * Private, so outside this class the plan names change only through setPlans; copy uses it to
     * take other's names as they are.
     */
    private void setPlanStr(List<String> planStr) {
        String property = propertyNames[7];
        Object oldValue = this.planStr;
        this.planStr = planStr;
        firePropertyChange(property, oldValue, this.planStr);
    }

    public String getTestPlanName() {
        return testPlanName;
    }

    public void setTestPlanName(String testPlanName) {
        String property = propertyNames[4];
        Object oldValue = this.testPlanName;
        this.testPlanName = testPlanName;
        firePropertyChange(property, oldValue, this.testPlanName);
    }

    public String getTestRunName() {
        return testRunName;
    }

    public void setTestRunName(String testRunName) {
        String property = propertyNames[2];
        Object oldValue = this.testRunName;
        this.testRunName = testRunName;
        firePropertyChange(property, oldValue, this.testRunName);
    }

    public List<KsMilestone> getMileStones() {
        return mileStones;
    }

    public void setMileStones(List<KsMilestone> mileStones) {
        this.mileStones = mileStones;
        // The new tree is built first and swapped into milestoneTree only after the event fires,
        // so getMileStoneStr in this call still reads the old tree and supplies the old paths as
        // the event's old value; a listener that calls getMileStoneStr during the event also sees
        // the old paths.
        MilestoneTree ms = new MilestoneTree(mileStones);
        firePropertyChange(propertyNames[9], getMileStoneStr(), ms.listPaths());
        milestoneTree = ms;
    }

    public List<String> getMileStoneStr() {
        return milestoneTree.listPaths();
    }

    public String getMileStonePath() {
        return mileStonePath;
    }

    /**
     * The path is stored as given and is not checked against the paths of the milestone tree.
     */
    public void setMileStonePath(String mileStonePath) {
        String property = propertyNames[10];
        Object oldValue = this.mileStonePath;
        this.mileStonePath = mileStonePath;
        firePropertyChange(property, oldValue, this.mileStonePath);
    }

    public boolean isCloseTestRun() {
        return closeTestRun;
    }

    public void setCloseTestRun(boolean check) {
        String property = propertyNames[6];
        boolean oldValue = this.closeTestRun;
        this.closeTestRun = check;
        firePropertyChange(property, oldValue, this.closeTestRun);
    }

    public boolean isCloseTestPlan() {
        return closeTestPlan;
    }

    public void setCloseTestPlan(boolean check) {
        String property = propertyNames[0];
        boolean oldValue = this.closeTestPlan;
        this.closeTestPlan = check;
        firePropertyChange(property, oldValue, this.closeTestPlan);
    }

    public boolean isEnableSmartAssign() {
        return enableSmartAssign;
    }

    public void setEnableSmartAssign(boolean enableSmartAssign) {
        String property = propertyNames[12];
        boolean oldValue = this.enableSmartAssign;
        this.enableSmartAssign = enableSmartAssign;
        firePropertyChange(property, oldValue, this.enableSmartAssign);
    }

    public List<KsConfigGroup> getConfGroups() {
        return this.confGroups;
    }

    /**
     * Same pattern as setPlans: only the derived group names fire an event.
     */
    public void setConfGroups(List<KsConfigGroup> newValue) {
        this.confGroups = newValue;
        setConfGroupStr(CaseRepository.namesOf(newValue));
    }

    public List<String> getConfGroupStr() {
        return confGroupStr;
    }

    private void setConfGroupStr(List<String> confGroupStr) {
        String property = propertyNames[3];
        Object oldValue = this.confGroupStr;
        this.confGroupStr = confGroupStr;
        firePropertyChange(property, oldValue, this.confGroupStr);
    }

    public String getConfGroupName() {
        return confGroupName;
    }

    public void setConfGroupName(String confGroupName) {
        String property = propertyNames[11];
        Object oldValue = this.confGroupName;
        this.confGroupName = confGroupName;
        firePropertyChange(property, oldValue, this.confGroupName);
        // After the name change fires, looks for a group whose name equals the new one and loads
        // its configs through setConfigs, which also refreshes configStr. Example: with groups A
        // and B, choosing B sets configs to B's configs. With no match the configs stay as they
        // were. With duplicate names findAny may return any of them. A group with a null name
        // causes a NullPointerException.
        getConfGroups().stream().filter(confGroup -> confGroup.getName().equals(confGroupName)).findAny().ifPresent(confGroup -> setConfigs(confGroup.getConfigs()));
    }

    public List<KsConfig> getConfigs() {
        return this.configs;
    }

    public void setConfigs(List<KsConfig> newValue) {
        this.configs = newValue;
        setConfigStr(CaseRepository.namesOf(newValue));
    }

    public List<String> getConfigStr() {
        return configStr;
    }

    /**
     * Public, unlike setPlanStr and setConfGroupStr, so callers can set config names that were not
     * derived from the current configs.
     */
    public void setConfigStr(List<String> configStr) {
        String property = propertyNames[13];
        Object oldValue = this.configStr;
        this.configStr = configStr;
        firePropertyChange(property, oldValue, this.configStr);
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        String property = propertyNames[8];
        Object oldValue = this.configName;
        this.configName = configName;
        firePropertyChange(property, oldValue, this.configName);
    }

    public List<KsUser> getProjectUsers() {
        return projectUsers;
    }

    /**
     * Project users and smart-assign users are set separately; nothing here keeps the smart-assign
     * users within the project users.
     */
    public void setProjectUsers(List<KsUser> projectUsers) {
        String property = propertyNames[1];
        Object oldValue = this.projectUsers;
        this.projectUsers = projectUsers;
        this.firePropertyChange(property, oldValue, this.projectUsers);
    }

    public List<KsUser> getSmartAssignUsers() {
        return smartAssignUsers;
    }

    public void setSmartAssignUsers(List<KsUser> smartAssignUsers) {
        String property = propertyNames[5];
        Object oldValue = this.smartAssignUsers;
        this.smartAssignUsers = smartAssignUsers;
        this.firePropertyChange(property, oldValue, this.smartAssignUsers);
    }

    /**
     * Property keys for firePropertyChange. The table has 14 slots and each of slots 0 to 13 is
     * used by exactly one setter, so a new fired property needs a new slot and a larger array.
     */
    private static final String[] propertyNames;

    static {
        String[] decoded = new String[14];
        java.util.Arrays.fill(decoded, "");
        int idx = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        int key = 37;
        boolean lastPart = false;
        // Decodes the XOR-encoded, length-prefixed string table
        while (true) {
            position++;
            if (position >= encodedLength) break;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[idx++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            key = 80;
            lastPart = true;
        }
        propertyNames = decoded;
    }
}
