// Stand-in for the host's notification API.
package com.obviro.redcell.rci.notifications;

public interface INotification {

	void setSeverity(int severity);

	void setRecvTime(long recvTime);
}
