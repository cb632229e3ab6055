// Stand-in for the host's task API: a task created from a task definition.
package com.obviro.redcell.rci.task;

public interface ITask57 {

	String getName();

	int execute(String jobID) throws Exception;
}
