// Stand-in for the host's event API: an event, carrying the job it belongs to.
package com.obviro.runtime;

import java.io.Serializable;

public class OWEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String jobID;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}
}
