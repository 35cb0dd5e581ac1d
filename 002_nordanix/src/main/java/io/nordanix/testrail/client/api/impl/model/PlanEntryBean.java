/*
 * Gson-mapped plan entry that groups runs for one suite together with its case and configuration
 * ids. Runs given through setRuns are rebuilt as RunBean instances by a cloner so the entry always
 * holds its own bean type, while getRuns and getConfigIds lazily create empty lists to avoid
 * returning null.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.RunCloner;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Run;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PlanEntryBean implements PlanEntry {

    /**
     * Marked transient so Gson neither writes nor reads it; it is set in the no-argument
     * constructor, which Gson also uses when creating instances.
     */
    private final transient Cloner<Run> runCloner;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("suite_id")
    private int suiteId;

    @SerializedName("runs")
    private List<RunBean> runs;

    /**
     * Fixed at false by the constructor and has no setter in this class.
     */
    @SerializedName("include_all")
    private final boolean includeAll;

    @SerializedName("case_ids")
    private List<Integer> caseIds;

    @SerializedName("config_ids")
    private List<Integer> configIds;

    public PlanEntryBean() {
        includeAll = false;
        runCloner = new RunCloner();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getSuiteId() {
        return suiteId;
    }

    @Override
    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
    }

    /**
     * Creates and keeps an empty list when runs is null, so a later setRuns(null) followed by this
     * call yields an empty list rather than null.
     */
    @Override
    public List<? extends Run> getRuns() {
        if (runs == null) {
            runs = new ArrayList<>();
        }
        return runs;
    }

    /**
     * A null argument clears the runs; otherwise each element, whatever Run implementation it is,
     * is replaced by a new RunBean filled through the cloner, keeping the order of the given list.
     */
    @Override
    public void setRuns(final List<? extends Run> list) {
        if (list == null) {
            runs = null;
        } else {
            runs = list.stream().map(run -> {
                final RunBean bean = new RunBean();
                runCloner.copy(run, bean);
                return bean;
            }).collect(Collectors.toList());
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Unlike the other list getters, this returns null when no case ids were set or parsed.
     */
    public List<Integer> getCaseIds() {
        return caseIds;
    }

    public void setCaseIds(List<Integer> caseIds) {
        this.caseIds = caseIds;
    }

    @Override
    public List<Integer> getConfigIds() {
        if (configIds == null) {
            configIds = new ArrayList<>();
        }
        return configIds;
    }

    @Override
    public void setConfigIds(List<Integer> configIds) {
        this.configIds = configIds;
    }
}
