// Stand-in for the host's job utilities, over the jobs the host stand-in holds.
package RedCell;

import com.obviro.core.message.OWMSGQuery;
import com.obviro.host.HostState;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public final class RCJobUtil {

	private static Logger log = Logger.getLogger(RCJobUtil.class);

	private RCJobUtil() {
	}

	public static String createRootJob(String category, String description, String owner) {
		return HostState.createJob(null, description);
	}

	public static void JobComplete(String jobID, int status) {
		HostState.Job job = HostState.job(jobID);
		if (job != null) {
			job.status = status;
		}
	}

	public static void JobComplete(String jobID, boolean success) {
		JobComplete(jobID, success ? 1 : 2);
	}

	public static String getRootJobId(String jobID) {
		HostState.Job job = HostState.job(jobID);
		while (job != null && job.parent != null) {
			job = HostState.job(job.parent);
		}
		return job == null ? null : job.id;
	}

	/**
	 * A single argument may carry several message arguments separated by '|'.
	 */
	public static void LogJobStatus(String jobID, String category, int severity, long msgId, String... args) {
		Object[] messageArgs = args.length == 1 ? StringUtils.splitPreserveAllTokens(args[0], '|') : args;
		String line = severity + " " + category + " " + msgId + " " + OWMSGQuery.fetchMessage(category, msgId, messageArgs);
		HostState.Job job = HostState.job(jobID);
		if (job != null) {
			job.lines.add(line);
		}
		log.info((jobID == null ? "(no job) " : jobID + " ") + line);
	}
}
