// Stand-in for the host's task thread pool.
package com.obviro.redcell.rci.task;

public interface ITaskThreadPoolManager {

	void execute(ITask57 task, String jobID);
}
