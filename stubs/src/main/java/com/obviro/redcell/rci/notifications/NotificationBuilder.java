// Stand-in for the host's notification builder.
package com.obviro.redcell.rci.notifications;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationBuilder {

	private final String typeOID;
	private final String topOID;
	private final String sourceOID;
	private final String entityType;
	private final Map<String, String> bindings = new LinkedHashMap<String, String>();

	public NotificationBuilder(String typeOID, String topOID, String sourceOID, String entityType) {
		this.typeOID = typeOID;
		this.topOID = topOID;
		this.sourceOID = sourceOID;
		this.entityType = entityType;
	}

	public void addStringBinding(String oid, String value) {
		bindings.put(oid, value);
	}

	public INotification buildNotification(String sourceAddress, boolean trap) {
		return new Notification(typeOID, topOID, sourceOID, entityType, bindings, sourceAddress);
	}
}
