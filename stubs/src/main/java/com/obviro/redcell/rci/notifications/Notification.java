// Stand-in for the host's notification: type OID, sources, bindings, source address, severity, receive time.
package com.obviro.redcell.rci.notifications;

import java.util.Date;
import java.util.Map;

public class Notification implements INotification {

	public final String typeOID;
	public final String topOID;
	public final String sourceOID;
	public final String entityType;
	public final Map<String, String> bindings;
	public final String sourceAddress;
	public int severity;
	public long recvTime;

	Notification(String typeOID, String topOID, String sourceOID, String entityType, Map<String, String> bindings, String sourceAddress) {
		this.typeOID = typeOID;
		this.topOID = topOID;
		this.sourceOID = sourceOID;
		this.entityType = entityType;
		this.bindings = bindings;
		this.sourceAddress = sourceAddress;
	}

	@Override
	public void setSeverity(int severity) {
		this.severity = severity;
	}

	@Override
	public void setRecvTime(long recvTime) {
		this.recvTime = recvTime;
	}

	@Override
	public String toString() {
		return "Notification " + typeOID + " from " + sourceAddress + " (" + entityType + " " + sourceOID + ") severity " + severity
				+ " received " + new Date(recvTime) + " " + bindings;
	}
}
