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
	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("suite_id")
	private int suiteId;

	@SerializedName("runs")
	private List<RunBean> runs;
	
	@SerializedName("case_ids")
	private List<Integer> caseIds;
	
	@SerializedName("config_ids")
	private List<Integer> configIds;
	
	@SerializedName("include_all")
	private final boolean includeAll = false;

	private final transient Cloner<Run> runCloner = new RunCloner();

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

	@Override
	public List<? extends Run> getRuns() {
		if (runs == null) {
			runs = new ArrayList<>();
		}
		return runs;
	}

	@Override
	public void setRuns(List<? extends Run> runs) {
		if (runs == null) {
			this.runs = null;
			return;
		}

		this.runs = runs.stream().map(run -> {
			RunBean runBean = new RunBean();
			runCloner.copy(run, runBean);
			return runBean;
		}).collect(Collectors.toList());
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
	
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
