/*
 * Runs OME discovery as a rule fired by an OMEDiscoveryEvent. It uses the event's job, or creates
 * a root job with a fetched message when the event has none. It then creates and executes the
 * OME.Discover task under that job, converts the task's integer result to a job status and
 * completes the job. If the job has a root job that differs from it, the root is completed too.
 */
package com.obviro.ome.devicedriver.service;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.runtime.AbstractRule;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class OMEDiscoveryRule extends AbstractRule<OMEDiscoveryEvent> {

    private static Logger log4j = Logger
            .getLogger(OMEDiscoveryRule.class);

    public OMEDiscoveryRule() {
        this.lockingType = 8;
    }

    @Override
    public void runRule(OMEDiscoveryEvent event) throws Exception {
        if (log4j.isTraceEnabled()) {
            log4j.trace("Running Dell OME discovery rule");
        }

        String message = OWMSGQuery
                .fetchMessage("com.obviro.ome.devicedriver.core.discovery", 6L);
        String jobID = event.getJobID();
        // With no job ID on the event, a new root job is created, so the task and both completion
        // calls always have a job to attach to.
        if (jobID == null) {
            jobID = RCJobUtil.createRootJob(
                    "com.obviro.ome.devicedriver.core.discovery", message, null);
        }

        ITaskMgr57 taskmgr = Factory.getInstance(ITaskMgr57.class);
        ITask57 task = taskmgr.createTask(jobID,
                "com.obviro.redcell.inventory.task.TaskDefinition::OME.Discover",
                null);
        int taskStatus = task.execute(jobID);
        int jobStatus = convertToJobStatus(taskStatus);
        RCJobUtil.JobComplete(jobID, jobStatus);

        // Update the root job if present
        String rootJobID = RCJobUtil.getRootJobId(jobID);
        // Skipped when the root lookup returns null or the job itself, so the same job is never
        // completed twice.
        if ((rootJobID != null) && (!StringUtils.equals(jobID, rootJobID))) {
            RCJobUtil.JobComplete(rootJobID, true);
        }
    }

    /**
     * Maps task results to job statuses: 0 becomes 1 and 6 becomes 2. Any code not listed, such as
     * 10 or -1, keeps the initial value 0.
     */
    private int convertToJobStatus(int taskStatus) {
        int jobStatus = 0;
        switch (taskStatus) {
        case 0:
        case 2:
        case 4:
        case 5:
        case 7:
            jobStatus = 1;
            break;
        case 1:
        case 3:
        case 6:
        case 8:
        case 9:
            jobStatus = 2;
            break;
        default:
            break;
        }
        return jobStatus;
    }

    public static String getParamSetNameStatic() {
        return "com.obviro.runtime.OWEvent";
    }

    public boolean isSecure() {
        return false;
    }

    public boolean isWebServiceDeployable() {
        return false;
    }
}
