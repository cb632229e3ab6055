package com.obviro.ome.devicedriver.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import RedCell.Config.EquipmentManager;

import com.obviro.common.binder.Factory;
import com.obviro.core.bom.OWBOMBean;
import com.obviro.host.HostState;
import com.obviro.ome.OMETestBase;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.redcell.rci.notifications.Notification;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import omeserver.OMEServerStandIn;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Each test starts the monitor through a real editor save and reads published notifications from
 * HostState.
 */
public class AlertMonitorTest extends OMETestBase {

	private static final String INTERVAL = "com.obviro.ome.devicedriver.alerts.PollingInterval";
	private static final String MESSAGE = "1.3.6.1.4.1.674.11000.1000.100.1";
	private static final String SOURCE = "1.3.6.1.4.1.3477.1.4.1.1";
	private static final String DELL = ".1.3.6.1.4.1.674.10892.1";
	private static final String TIME = "2013-05-03T10:15:00";

	@AfterClass
	public static void clearInterval() {
		// Cleared so the interval set here does not reach later test classes in the same JVM.
		System.clearProperty(INTERVAL);
	}

	/** Sets the polling interval (null: the default) before the monitor exists, then starts it through the editor's save. */
	private AlertMonitor start(String interval) throws Exception {
		// With no property, the monitor uses its default interval.
		if (interval == null) {
			System.clearProperty(INTERVAL);
		} else {
			System.setProperty(INTERVAL, interval);
		}
		assertFalse(saveController("secret", true, true).isErrorSeverity());
		return (AlertMonitor) Factory.getInstance(IAlertMonitor.class);
	}

	/** Replaces the served data in one move, so the server never reads a half-written file. */
	private void write(String xml) throws Exception {
		// The temp file sits in the same directory as the data, because an atomic move only works
		// within one file store.
		Path tmp = Files.writeString(Files.createTempFile(data.getParentFile().toPath(), "ome", ".xml"), xml);
		Files.move(tmp, data.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	private void append(String... alerts) throws Exception {
		// Alerts go just before the closing </OME> tag, after those already served.
		write(Files.readString(data.toPath()).replace("</OME>", String.join("", alerts) + "</OME>"));
	}

	/** An OME alert whose SNMPSpecificTrapID is 2000 + id; a null severity or message is left out. */
	private static String alert(int id, String enterprise, String severity, String source, String device, String message) {
		// Example: alert(6, DELL, ...) gets SNMPSpecificTrapID 2006. The expected type OID is the
		// enterprise OID without its leading dot, plus ".0.2006".
		return "<Alert><SNMPEnterpriseOID>" + enterprise + "</SNMPEnterpriseOID><SNMPSpecificTrapID>" + (2000 + id) + "</SNMPSpecificTrapID>"
				+ (severity == null ? "" : "<Severity>" + severity + "</Severity>") + (message == null ? "" : "<Message>" + message + "</Message>")
				+ "<Time>" + TIME + "</Time><SourceName>" + source + "</SourceName><DeviceIdentifier>" + device + "</DeviceIdentifier><Id>" + id
				+ "</Id></Alert>";
	}

	/** The OID of the managed equipment whose foreign ID is the OME device Id, read from the BOM rows. */
	private static String equipment(String device) {
		// Returns null when discovery never created equipment for that device.
		for (OWBOMBean row : HostState.bomRows(EquipmentManager.class.getName())) {
			if (device.equals(row.get("ForeignID"))) {
				return row.getHandle().getOID();
			}
		}
		return null;
	}

	/** Waits up to 5 s for the given number of notifications, then 500 ms more for any extra one. */
	private static void await(int count) throws Exception {
		// The extra 500 ms lets a duplicate arrive, so the exact count below catches double
		// publishing.
		long deadline = System.currentTimeMillis() + 5000;
		while (HostState.notifications().size() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		Thread.sleep(500);
		assertEquals(count, HostState.notifications().size());
	}

	private static Notification published(int index) {
		return (Notification) HostState.notifications().get(index);
	}

	private static void check(int index, String type, String source, int severity, String equipment) {
		Notification n = published(index);
		// The source is expected both as the address and as the SOURCE binding.
		assertEquals(type, n.typeOID);
		assertEquals(source, n.sourceAddress);
		assertEquals(source, n.bindings.get(SOURCE));
		assertEquals(severity, n.severity);
		assertEquals(equipment, n.topOID);
		assertEquals(equipment, n.sourceOID);
		// Without matching equipment there is no entity type.
		assertEquals(equipment == null ? null : "EquipmentManager", n.entityType);
	}

	@Test
	public void timerPublishesOnlyNewAlertsUntilStopped() throws Exception {
		// An interval of 100 makes polls frequent enough for the waits below.
		AlertMonitor monitor = start("100");
		append(alert(6, DELL, "Critical", "127.10.0.11", "1001", "Fan failure"));
		// alerts 1..5 were on the server before start: only alert 6, once
		await(1);
		assertNotNull(equipment("1001"));
		check(0, "1.3.6.1.4.1.674.10892.1.0.2006", "127.10.0.11", 6, equipment("1001"));
		Map<String, String> bindings = new LinkedHashMap<String, String>();
		bindings.put(MESSAGE, "Fan failure");
		bindings.put(SOURCE, "127.10.0.11");
		assertEquals(bindings, published(0).bindings);
		// recvTime comes from the alert's Time text, read in the default time zone, not from the
		// time of the poll.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(TIME).getTime(), published(0).recvTime);

		monitor.stop();
		// Three intervals pass, so any poll already running has ended before the append.
		Thread.sleep(300);
		append(alert(7, DELL, "Warning", "127.10.0.11", "1001", "Fan slow"));
		// Seven intervals with no new notification show that no poll runs after stop.
		Thread.sleep(700);
		assertEquals(1, HostState.notifications().size());
	}

	@Test
	public void pollingGoesOnAfterAPollThrows() throws Exception {
		start("100");
		// served (the server trims the Id) but not a number to the monitor: the polls throw
		append(alert(6, DELL, "Critical", "127.10.0.11", "1001", "Fan failure").replace("<Id>6", "<Id> 6"));
		Thread.sleep(400);
		assertTrue(HostState.notifications().isEmpty());
		// Publishing after the restore shows that a throwing poll does not end the poll chain.
		write(Files.readString(data.toPath()).replace("<Id> 6", "<Id>6"));
		await(1);
	}

	@Test
	public void restartWithinAnIntervalCancelsTheOldPollChain() throws Exception {
		// Taking a snapshot first means only the thread this start creates is counted. assertNull
		// below insists there is exactly one.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		AlertMonitor monitor = start("300");
		Thread chain = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("OMEAlertMonitor".equals(thread.getName()) && !before.contains(thread)) {
				assertNull(chain);
				chain = thread;
			}
		}
		assertNotNull(chain);
		// Stopping and starting again inside one 300 interval must stop the old thread within 1000
		// ms.
		monitor.stop();
		monitor.start();
		chain.join(1000);
		assertFalse(chain.isAlive());
		append(alert(6, DELL, "Critical", "127.10.0.11", "1001", "Fan failure"));
		await(1);
	}

	@Test
	public void pollConvertsEachAlert() throws Exception {
		// start against a server with no alerts, so the cursor is 0 and the sample alerts 1..5 are new
		String sample = Files.readString(data.toPath());
		write(sample.replaceAll("(?s)\\s*<Alert>.*?</Alert>", ""));
		AlertMonitor monitor = start(null);
		write(sample);
		append(alert(6, "", null, "", "9999", null), alert(7, DELL, "Fatal", "127.10.0.31", "1004", "Unknown severity name"));
		// Polls directly instead of waiting for the timer.
		monitor.pollForAlerts();

		// Seven notifications: the five sample alerts plus the two appended here.
		assertEquals(7, HostState.notifications().size());
		String db01 = equipment("1001");
		String cad = equipment("1002");
		assertNotNull(db01);
		assertNotNull(cad);
		// Expected severity codes: Normal 0, Informational 1, Unknown 2, Warning 3, Critical 6.
		check(0, "1.3.6.1.4.1.674.10892.1.0.1000", "127.10.0.11", 2, db01); // Unknown
		check(1, "1.3.6.1.4.1.674.10892.1.0.1004", "127.10.0.11", 1, db01); // Informational
		check(2, "1.3.6.1.4.1.674.10892.1.0.1052", "127.10.0.21", 0, cad); // Normal
		check(3, "1.3.6.1.4.1.674.10892.1.0.1053", "127.0.0.1", 3, cad); // Warning, empty SourceName: the OME address
		check(4, "1.3.6.1.4.1.674.10892.1.0.1354", "127.10.0.11", 6, db01); // Critical
		// no severity: Unknown; empty enterprise OID; no such managed device; no message binding
		check(5, "0.2006", "127.0.0.1", 2, null);
		// With no Message element, only the SOURCE binding remains.
		assertEquals(1, published(5).bindings.size());
		// an unknown severity name: AlertSeverity.decode throws once the notification is built, and
		// the notification is still published
		try {
			AlertSeverity.decode("Fatal");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertEquals("1.3.6.1.4.1.674.10892.1.0.2007", published(6).typeOID);
		assertEquals(equipment("1004"), published(6).sourceOID);
		assertEquals("Unknown severity name", published(6).bindings.get(MESSAGE));
	}

	@Test
	public void cursorStaysWhenTheServerAnswersNon200() throws Exception {
		AlertMonitor monitor = start(null);
		append(alert(6, DELL, "Warning", "127.10.0.21", "1002", "Disk degraded"));
		// With the server down, neither the refresh nor the poll may move the cursor past 5, or
		// alert 6 would never be published.
		server.stop();
		monitor.refreshLatestAlertID();
		monitor.pollForAlerts();
		assertTrue(HostState.notifications().isEmpty());

		// A new server on the same port and data file, so the monitor's address still works.
		server = new OMEServerStandIn(data, OMEServerStandIn.DEFAULT_PORT);
		server.start();
		monitor.pollForAlerts();
		assertEquals(1, HostState.notifications().size());
		check(0, "1.3.6.1.4.1.674.10892.1.0.2006", "127.10.0.21", 3, equipment("1002"));
		// the cursor is now 6: the next poll publishes nothing again
		monitor.pollForAlerts();
		assertEquals(1, HostState.notifications().size());
	}
}
