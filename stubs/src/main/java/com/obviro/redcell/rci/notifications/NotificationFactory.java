// Stand-in for the host's notification publisher: records and logs what is published.
package com.obviro.redcell.rci.notifications;

import com.obviro.host.HostState;

import org.apache.log4j.Logger;

public final class NotificationFactory {

	private static Logger log = Logger.getLogger(NotificationFactory.class);
	private static final Publisher PUBLISHER = new Publisher();

	private NotificationFactory() {
	}

	public static Publisher getPublisher() {
		return PUBLISHER;
	}

	public static class Publisher {

		public void publish(INotification notification) {
			HostState.notifications().add(notification);
			log.info("Published " + notification);
		}
	}
}
