// Stand-in for the host's job API.
package com.obviro.core.job;

import com.obviro.host.HostState;

public final class Jobs {

	private Jobs() {
	}

	public static String createChild(String parentJobID, String description) {
		return HostState.createJob(parentJobID, description);
	}
}
