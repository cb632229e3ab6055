/*
 * Tests device discovery and equipment resync against the sample data served by OMETestBase,
 * checking the jobs, job lines and inventory left in HostState. A controller comes either from
 * storeController, a direct import after which discovery still finds every device unmanaged, or
 * from saveController, whose save also runs discovery and with it the first resync. Tests then
 * change the served XML through edit, so the next discover or resync sees the change, and read
 * results through helpers that keep only top-level equipment. Expected job lines are compared as
 * whole strings, so their text, order and count all matter.
 */
package com.obviro.ome.devicedriver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.host.HostState;
import com.obviro.ome.OMETestBase;
import com.obviro.ome.common.OMEUtil;
import com.obviro.ome.inventory.OMEController;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.redcell.inventory.base.BaseInvObject;
import com.obviro.redcell.rci.inventory.base.IDSIManager;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.equipment.IEquipmentMgr57;
import com.obviro.redcell.slm.inventory.ComputerSystemObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class DiscoveryResyncTest extends OMETestBase {

	/**
	 * Discovery and resync category text inside expected job lines; each line is matched whole,
	 * numbers included.
	 */
	private static final String D = "com.obviro.ome.devicedriver.core.discovery ";
	private static final String R = "com.obviro.ome.devicedriver.core.resync ";
	/**
	 * Prefix of equipment-manager property keys, e.g. EM + "Hostname".
	 */
	private static final String EM = BaseInvObject.EQUIPMENT_MANAGER;
	/**
	 * Lines that a first discovery of the sample data logs for its four devices; 1003 is reported
	 * as managed even on the first run.
	 */
	private static final String CREATED_1001 = "2 " + D + "2 Creating equipment r720-db01.127.10.0.11 for OME device 1001";
	private static final String CREATED_1002 = "2 " + D + "2 Creating equipment t7600-cad.127.10.0.21 for OME device 1002";
	private static final String MANAGED_1003 = "2 " + D + "1 OME device 1003 is already managed (127.10.0.21)";
	private static final String CREATED_1004 = "2 " + D + "2 Creating equipment latitude-field.127.10.0.31 for OME device 1004";

	/**
	 * Imports a controller straight through the manager with a fixed name, URL, user and password;
	 * only the enabled flag varies, which the disabled-controller test needs.
	 */
	private void storeController(boolean enabled) {
		Factory.getInstance(IOMEControllerMgr.class).importController(new OMEController().oid("OME-Controller:1").name("ome1")
				.url("127.0.0.1").user("admin").password("secret").enabled(enabled));
	}

	/** Fires the rule and returns the one job it created. */
	private HostState.Job discover() throws Exception {
		// Counting jobs before and after proves the rule made exactly one, e.g. 2 jobs before
		// means 3 after, and jobs().get(2) is the new one.
		int before = HostState.jobs().size();
		new OMEDiscoveryRule().runRule(new OMEDiscoveryEvent());
		assertEquals(before + 1, HostState.jobs().size());
		return HostState.jobs().get(before);
	}

	private HostState.Job resync(BaseInvObject equipment, int code) {
		// A fresh root job collects the resync's lines, so they can be checked apart from
		// discovery's job.
		String job = RCJobUtil.createRootJob("test", "resync", null);
		// The return code is asserted here so each caller states the code it expects, 0 or 1 in
		// these tests.
		assertEquals(code, Factory.getInstance(IEquipmentMgr57.class).resyncEquipmentManager(equipment.getOID(), job));
		return HostState.job(job);
	}

	private static List<BaseInvObject> equipment() {
		List<BaseInvObject> top = new ArrayList<>();
		for (BaseInvObject object : HostState.inventory()) {
			// Top-level equipment is what has no parent OID; processors, memory, NICs and
			// applications are children and are left out.
			if (object.getParentOID() == null) {
				top.add(object);
			}
		}
		return top;
	}

	/**
	 * Returns the first top-level object with this foreign ID, or null when discovery created
	 * none, as for 1004 in deviceTypeSelectsTheClassIdentifier.
	 */
	private static BaseInvObject equipment(String foreignID) {
		for (BaseInvObject object : equipment()) {
			if (foreignID.equals(object.getForeignID())) {
				return object;
			}
		}
		return null;
	}

	private static List<String> names(List<? extends IInvObject54> objects, String entityType) {
		List<String> names = new ArrayList<>();
		for (IInvObject54 object : objects) {
			// A null entityType keeps every object; the sort makes comparisons independent of
			// inventory order.
			if (entityType == null || entityType.equals(object.getEntityType())) {
				names.add(((BaseInvObject) object).getName());
			}
		}
		Collections.sort(names);
		return names;
	}

	/** Edits the served data; the text must be there, so an edit is never silently lost. */
	private void edit(String regex, String replacement) throws Exception {
		String xml = Files.readString(data.toPath());
		// (?s) lets . match line breaks, as the multi-line processor pattern needs; only the first
		// match is replaced.
		String edited = xml.replaceFirst("(?s)" + regex, replacement);
		assertFalse("no match for " + regex, xml.equals(edited));
		Files.writeString(data.toPath(), edited);
	}

	@Test
	public void discoveryRuleCreatesAndResyncsUnmanagedDevices() throws Exception {
		storeController(true);
		HostState.Job job = discover();
		assertEquals("OME device discovery", job.description);
		// Discovery runs as a root job with no parent.
		assertNull(job.parent);
		assertEquals(Integer.valueOf(1), job.status);
		// 1003's only NIC has 1002's address, so it is skipped as managed.
		assertEquals(Arrays.asList(CREATED_1001, CREATED_1002, MANAGED_1003, CREATED_1004), job.lines);
		assertEquals(Arrays.asList("latitude-field.127.10.0.31", "r720-db01.127.10.0.11", "t7600-cad.127.10.0.21"),
				names(equipment(), null));
		BaseInvObject server = equipment("1001");
		// A discovered device becomes a ComputerSystemObject with entity type SLM-ComputerSystem.
		assertEquals("SLM-ComputerSystem", server.getEntityType());
		assertTrue(server instanceof ComputerSystemObject);
		Map<String, Object> props = server.getProperties();
		assertEquals("r720-db01.example.test", props.get(EM + "Hostname"));
		assertEquals("127.10.0.11", props.get(EM + "IPAddress"));
		assertEquals("1.3.6.1.4.1.3477.OME.4", props.get(EM + "SysObjectID"));
		// resynced: vendor data and the 3 processors, 4 memory modules, 2 NICs, 3 applications
		assertEquals("PowerEdge R720", props.get(EM + "Model"));
		assertEquals(12, server.getChildren().size());
	}

	@Test
	public void secondDiscoveryReportsManagedDevicesAndCreatesNone() throws Exception {
		// saveController already ran one discovery, so this second run finds every device managed
		// and the inventory size stays the same.
		assertFalse(saveController("secret", true, false).isErrorSeverity());
		int inventory = HostState.inventory().size();
		HostState.Job job = discover();
		assertEquals(Integer.valueOf(1), job.status);
		assertEquals(Arrays.asList("2 " + D + "1 OME device 1001 is already managed (127.10.0.11)",
				"2 " + D + "1 OME device 1002 is already managed (127.10.0.21)", MANAGED_1003,
				"2 " + D + "1 OME device 1004 is already managed (127.10.0.31)"), job.lines);
		assertEquals(inventory, HostState.inventory().size());
	}

	@Test
	public void discoveryFailsWhenTheServerRefusesTheLogin() throws Exception {
		storeController(true);
		// Changing the password in the served data, not in the controller, makes the server refuse
		// the stored credentials; the job fails and no equipment is created.
		edit("password=\"secret\"", "password=\"changed\"");
		assertEquals(Integer.valueOf(2), discover().status);
		assertTrue(HostState.inventory().isEmpty());
	}

	@Test
	public void deviceTypeSelectsTheClassIdentifier() throws Exception {
		// Blanks one device's type and sets another's to 9; the assertions show device 1002 is
		// still created, with a different SysObjectID, while 1004 logs a failure line and is not
		// created.
		edit("<Type>3</Type>", "<Type></Type>");
		edit("<Type>6</Type>", "<Type>9</Type>");
		storeController(true);
		HostState.Job job = discover();
		assertEquals(Integer.valueOf(1), job.status);
		assertEquals(Arrays.asList(CREATED_1001, CREATED_1002, MANAGED_1003, CREATED_1004,
				"4 " + D + "4 Unable to create equipment for OME device 1004"), job.lines);
		assertEquals("1.3.6.1.4.1.3477.OME.OME", equipment("1002").getProperties().get(EM + "SysObjectID"));
		assertNull(equipment("1004"));
		assertEquals(2, equipment().size());
	}

	@Test
	public void disabledControllerStopsDiscoveryAndResync() throws Exception {
		// With the controller disabled, discovery logs one line and ends with status 2, and the
		// runner called directly returns 6; neither touches inventory.
		storeController(false);
		HostState.Job job = discover();
		assertEquals(Integer.valueOf(2), job.status);
		assertEquals(Arrays.asList("4 " + D + "5 OME controller is not enabled, so discovery will not proceed"), job.lines);
		assertEquals(6, new OMEDiscoveryRunner().execute(null, null));
		assertTrue(HostState.inventory().isEmpty());

		// Discovery created nothing, so a device is saved by hand with the class identifier and
		// foreign ID of device 1001 for resync to act on.
		ComputerSystemObject server = new ComputerSystemObject();
		server.storeProperty(EM + "SysObjectID", "1.3.6.1.4.1.3477.OME.4");
		server.storeProperty(EM + "ForeignID", "1001");
		Factory.getInstance(IDSIManager.class).saveInvObject(server, null);
		// Resync returns 1 here and leaves the object without children or model.
		job = resync(server, 1);
		assertEquals(Arrays.asList("4 " + R + "8 OME controller is not enabled, so resync will not proceed"), job.lines);
		assertTrue(server.getChildren().isEmpty());
		assertNull(server.getProperties().get(EM + "Model"));
	}

	@Test
	public void resyncSyncsSystemAndChildRecords() throws Exception {
		// saveController runs discovery, which creates and first resyncs 1001, before the NIC edit
		// below.
		saveController("secret", true, false);
		// same NIC again, MAC written another way: still one record
		edit("</NICS>", "<NIC><MACAddress>00-1A-2B-3C-4D-5E</MACAddress><IPAddress>127.10.0.13</IPAddress></NIC></NICS>");
		BaseInvObject server = equipment("1001");
		// Code 0 and no job lines: nothing was logged during this resync.
		assertTrue(resync(server, 0).lines.isEmpty());
		Map<String, Object> props = server.getProperties();
		assertEquals("r720-db01.127.10.0.11", props.get(EM + "Name"));
		// OSVersion is stored as a float keeping major and minor, so 6.1.7601 gives 6.1f, as
		// getOSVersionKeepsMajorAndMinor checks.
		assertEquals(6.1f, props.get(EM + "OSVersion"));
		assertEquals("6.1.7601", props.get(EM + "SoftwareVersion"));
		assertEquals("7XK2JQ1", props.get(EM + "ServiceTagNumber"));
		assertEquals("AT-1001", props.get(EM + "AssetTagNumber"));
		assertEquals(new GregorianCalendar(2013, Calendar.MAY, 1, 14, 30).getTime(), props.get(EM + "DiscoveredDate"));
		assertEquals(Boolean.TRUE, props.get("SLM-ComputerSystem_IsRAC"));
		List<IInvObject54> children = server.getChildren();
		assertEquals(Arrays.asList("#1 (Intel Xeon) [Processor]", "#2 (Intel Xeon) [Processor]", "#3 (Intel Xeon) [Processor]"),
				names(children, "SLM-Processor"));
		assertEquals(Arrays.asList("DIMM_A1", "DIMM_A2", "DIMM_B1", "Memory-4"), names(children, "SLM-Memory"));
		// The added NIC's dash-separated MAC matches an existing NIC in colon form, so it updates
		// that record instead of adding one; there are still two.
		assertEquals(Arrays.asList("00:1A:2B:3C:4D:5E [NIC]", "00:1A:2B:3C:4D:5F [NIC]"), names(children, "SLM-NIC"));
		assertEquals(Arrays.asList("Broadcom NetXtreme Gigabit Ethernet", "Dell OpenManage Server Administrator", "PERC H710P Mini"),
				names(children, "SLM-Application"));
		// 12 children: 3 processors, 4 memory modules, 2 NICs and 3 applications.
		assertEquals(12, children.size());
	}

	@Test
	public void resyncDeletesAProcessorNoLongerReported() throws Exception {
		saveController("secret", true, false);
		// Removes only processor 3 of device 1001: the match starts at a Processor whose DeviceId
		// is 1001, and ((?!</Processor>).)* stops it from running past that element's end into
		// another device's processor.
		edit("<Processor>\\s*<DeviceId>1001</DeviceId>((?!</Processor>).)*<ProcessorIndex>3</ProcessorIndex>.*?</Processor>", "");
		BaseInvObject server = equipment("1001");
		assertTrue(resync(server, 0).lines.isEmpty());
		assertEquals(Arrays.asList("#1 (Intel Xeon) [Processor]", "#2 (Intel Xeon) [Processor]"),
				names(server.getChildren(), "SLM-Processor"));
		// One processor fewer than the 12 children that discovery left.
		assertEquals(11, server.getChildren().size());
	}

	@Test
	public void resyncKeepsMemoryAndProcessorsWhenTheirTablesFail() throws Exception {
		saveController("secret", true, false);
		BaseInvObject server = equipment("1001");
		// the device leaves the server once its inventory is read, so its table queries answer 404
		Logger log = Logger.getLogger(DataSync.class);
		// The appender edits the served data when DataSync logs the inventory response, so the
		// edit lands after the inventory read but before the table queries.
		AppenderSkeleton removeDevice = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				try {
					if (String.valueOf(event.getMessage()).startsWith("Device inventory response")) {
						edit("<Id>1001</Id>", "<Id>1000</Id>");
					}
				} catch (Exception e) {
					// append cannot throw checked exceptions, so a failed edit is rethrown
					// unchecked.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		// DEBUG lets messages at that level through to the appender.
		log.setLevel(Level.DEBUG);
		log.addAppender(removeDevice);
		try {
			// Each failed table logs one line, yet resync still returns 0.
			assertEquals(Arrays.asList("4 " + R + "6 Exception while updating Processor records",
					"4 " + R + "6 Exception while updating Memory records"), resync(server, 0).lines);
		} finally {
			// Removing the appender and resetting the level to null, so it inherits again, keeps
			// later tests from editing data or logging at DEBUG.
			log.removeAppender(removeDevice);
			log.setLevel(null);
		}
		// Failed tables delete nothing: all 12 children remain.
		assertEquals(12, server.getChildren().size());
	}

	@Test
	public void firmwareIsTheLastBiosElseTheFirstAndOsTheFirst() throws Exception {
		saveController("secret", true, false);
		// Device 1004 gets neither a firmware version nor an OS name.
		Map<String, Object> none = equipment("1004").getProperties();
		assertFalse(none.containsKey("RedCell.Config.Equipment_FirmwareVersion"));
		assertFalse(none.containsKey("SLM-ComputerSystem_OSName"));
		BaseInvObject server = equipment("1001");
		Map<String, Object> props = server.getProperties();
		assertEquals("2.0.19", props.get("RedCell.Config.Equipment_FirmwareVersion"));
		assertEquals("Microsoft Windows Server 2008 R2, Enterprise x64 Edition", props.get("SLM-ComputerSystem_OSName"));
		assertEquals("Windows", props.get("SLM-ComputerSystem_OSType"));
		assertEquals("Vers 6.1.7601 SP 1", props.get("SLM-ComputerSystem_OSServicePackVersion"));

		// Turning the other entry into a second BIOS entry moves the firmware to that later BIOS
		// version, and a blank service pack drops the SP suffix from the service-pack property.
		edit("<Type>Lifecycle Controller</Type>", "<Type>BIOS</Type>");
		edit("<ServicePackVersion>1</ServicePackVersion>", "<ServicePackVersion></ServicePackVersion>");
		resync(server, 0);
		assertEquals("1.1.5.165", props.get("RedCell.Config.Equipment_FirmwareVersion"));
		assertEquals("Vers 6.1.7601", props.get("SLM-ComputerSystem_OSServicePackVersion"));

		// With both BIOS entries now UEFI none is BIOS, so the first firmware entry's version is
		// used.
		edit("<Type>BIOS</Type>(.*?)<Type>BIOS</Type>", "<Type>UEFI</Type>$1<Type>UEFI</Type>");
		resync(server, 0);
		assertEquals("1.40.40", props.get("RedCell.Config.Equipment_FirmwareVersion"));
	}

	@Test
	public void getOSVersionKeepsMajorAndMinor() {
		assertEquals(6.1f, OMEUtil.getOSVersion("6.1.7601"), 0f);
		assertEquals(10f, OMEUtil.getOSVersion("10"), 0f);
		// 6.10 parses to the same float as 6.1; empty, null and non-numeric text all give 0.
		assertEquals(6.1f, OMEUtil.getOSVersion("6.10"), 0f);
		assertEquals(0f, OMEUtil.getOSVersion(""), 0f);
		assertEquals(0f, OMEUtil.getOSVersion(null), 0f);
		assertEquals(0f, OMEUtil.getOSVersion("Vista.SP2"), 0f);
	}

	@Test
	public void stringToDateAndToLong() {
		assertEquals(new GregorianCalendar(2013, Calendar.MAY, 1, 14, 30).getTime(), OMEUtil.stringToDate("2013-05-01 14:30:00"));
		// Dates with a space or a T between date and time parse the same; unparseable text gives
		// null.
		assertEquals(OMEUtil.stringToDate("2013-05-01 14:30:00"), OMEUtil.stringToDate("2013-05-01T14:30:00"));
		assertNull(OMEUtil.stringToDate("May 1st"));
		assertEquals(Long.valueOf(42), OMEUtil.toLong("42"));
		// toLong answers negative, decimal, empty and null input with null, not an exception.
		assertNull(OMEUtil.toLong("-5"));
		assertNull(OMEUtil.toLong("4.2"));
		assertNull(OMEUtil.toLong(""));
		assertNull(OMEUtil.toLong(null));
	}
}
