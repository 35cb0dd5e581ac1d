package io.nordanix.testrail.client.api.impl.model;

public class SectionParameter {
	private int projectId;
	private int suiteId;

	public SectionParameter(final int projectId, final int suiteId) {
		this.projectId = projectId;
		this.suiteId = suiteId;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(final int projectId) {
		this.projectId = projectId;
	}

	public int getSuiteId() {
		return suiteId;
	}

	public void setSuiteId(final int suiteId) {
		this.suiteId = suiteId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + projectId;
		result = prime * result + suiteId;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SectionParameter)) {
			return false;
		}
		final SectionParameter other = (SectionParameter)obj;
		if (projectId != other.projectId) {
			return false;
		}
		if (suiteId != other.suiteId) {
			return false;
		}
		return true;
	}
}
