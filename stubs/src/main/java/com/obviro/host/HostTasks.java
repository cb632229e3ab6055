// Stand-in for the host's task manager and task thread pool: runners come from the seed's task definitions.
package com.obviro.host;

import RedCell.RCJobUtil;

import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.redcell.rci.task.ITaskThreadPoolManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HostTasks implements ITaskMgr57, ITaskThreadPoolManager {

	private static Logger log = Logger.getLogger(HostTasks.class);
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final List<Future<?>> RUNNING = new CopyOnWriteArrayList<Future<?>>();

	@Override
	public ITask57 createTask(String owner, String taskDefinition, Map<String, Object> params) throws Exception {
		final String name = StringUtils.substringAfter(taskDefinition, "::");
		final String runner = HostState.seed("task." + name);
		if (runner == null) {
			throw new IllegalArgumentException("No task definition " + taskDefinition);
		}
		return new ITask57() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public int execute(String jobID) throws Exception {
				IRunnableTask57 task = (IRunnableTask57) Class.forName(runner).getDeclaredConstructor().newInstance();
				task.initialize(this);
				return task.execute(this, jobID);
			}
		};
	}

	@Override
	public void execute(final ITask57 task, final String jobID) {
		RUNNING.add(POOL.submit(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				try {
					success = task.execute(jobID) == 0;
				} catch (Exception e) {
					log.error("Task " + task.getName() + " failed", e);
				} finally {
					RCJobUtil.JobComplete(jobID, success);
					HostState.closeSession();
				}
			}
		}));
	}

	/**
	 * Waits until every task handed to the pool so far has ended.
	 */
	public static void awaitTasks() throws Exception {
		for (Future<?> future : RUNNING) {
			future.get();
			RUNNING.remove(future);
		}
	}
}
