// Stand-in for the host's task API: the runner a task definition names.
package com.obviro.redcell.rci.task;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

public interface IRunnableTask57 {

	void initialize(ITask57 task) throws Exception;

	IOWBCDTValidationError validate(ITask57 task) throws Exception;

	String preview(ITask57 task) throws Exception;

	int execute(ITask57 task, String jobID) throws Exception;
}
