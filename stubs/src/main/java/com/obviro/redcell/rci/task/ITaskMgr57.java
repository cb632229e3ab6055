// Stand-in for the host's task manager.
package com.obviro.redcell.rci.task;

import java.util.Map;

public interface ITaskMgr57 {

	ITask57 createTask(String owner, String taskDefinition, Map<String, Object> params) throws Exception;
}
