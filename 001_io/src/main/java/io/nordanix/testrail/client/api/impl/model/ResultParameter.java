package io.nordanix.testrail.client.api.impl.model;

public class ResultParameter {
	private final int runId;
	private final int caseId;

	public ResultParameter(final int runId, final int caseId) {
		this.runId = runId;
		this.caseId = caseId;
	}

	public int getRunId() {
		return runId;
	}

	public int getCaseId() {
		return caseId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + caseId;
		result = prime * result + runId;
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
		if (!(obj instanceof ResultParameter)) {
			return false;
		}
		final ResultParameter other = (ResultParameter)obj;
		if (caseId != other.caseId) {
			return false;
		}
		if (runId != other.runId) {
			return false;
		}
		return true;
	}
}
