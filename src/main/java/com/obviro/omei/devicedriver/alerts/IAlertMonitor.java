package com.obviro.omei.devicedriver.alerts;

/**
 * Polls the OME server for alerts and publishes them as notifications.
 */
public interface IAlertMonitor {

	/**
	 * Tests call start again after stop on the same instance. The old poll chain must then end.
	 */
	void start();

	void stop();
}
