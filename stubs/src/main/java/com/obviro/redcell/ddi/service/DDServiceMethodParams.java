// Stand-in for the host's device-driver service parameters.
package com.obviro.redcell.ddi.service;

public class DDServiceMethodParams {

	private final String jobID;
	private final Object commonData;
	private boolean success;

	public DDServiceMethodParams(String jobID, Object commonData) {
		this.jobID = jobID;
		this.commonData = commonData;
	}

	public String getJobID() {
		return jobID;
	}

	public Object getCommonData() {
		return commonData;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
