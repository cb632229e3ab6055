/*
 * Exercises the OME controller inventory from end to end. It covers creating and editing a
 * controller through its inventory editor, the validation messages, and the discovery schedule and
 * alert monitor that a save switches on or off. It also covers the startup rule, manager and
 * repository lookups, and an XML export and import round trip. Each check reads its results from
 * HostState (jobs, inventory rows, published notifications) or from the manager and repository
 * bound in Factory. The alert polling interval property is set to 100 for the whole class, and
 * alertPublished waits 600 ms before counting notifications.
 */
package com.obviro.ome.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.BOMUtil;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.host.HostState;
import com.obviro.host.HostTasks;
import com.obviro.ome.OMETestBase;
import com.obviro.ome.common.OMEStartupRule;
import com.obviro.ome.devicedriver.service.OMEDiscoveryRule;
import com.obviro.ome.importer.ImportItemWrapper;
import com.obviro.ome.importer.ImportItems;
import com.obviro.ome.importer.OMEBeanImporterExporter;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.omei.inventory.IOMEControllerRepository;
import com.obviro.oware.core.scheduler.OWScheduleItemBean;
import com.obviro.redcell.interfaces.importer.IBundleItemImportExporter;
import com.obviro.transport.attributes.Attribute;
import com.obviro.transport.importer.dto.OWImportItem;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oware.common.event;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ControllerTest extends OMETestBase {

	/**
	 * Set once before any test in the class and cleared in defaultPolling, so later test classes
	 * do not inherit the short interval.
	 */
	@BeforeClass
	public static void shortPolling() {
		System.setProperty("com.obviro.ome.devicedriver.alerts.PollingInterval", "100");
	}

	@AfterClass
	public static void defaultPolling() {
		System.clearProperty("com.obviro.ome.devicedriver.alerts.PollingInterval");
	}

	/**
	 * Fails the test unless the repository holds exactly one controller, so callers must have
	 * saved exactly one before calling it.
	 */
	private static OMEControllerBean stored() {
		List<OMEControllerBean> beans = Factory.getInstance(IOMEControllerRepository.class).find();
		assertEquals(1, beans.size());
		return beans.get(0);
	}

	/**
	 * The shown BOMUtil.result throws OWBOMNotFoundException when no scheduler row has this
	 * EJBName, so a missing schedule fails the test instead of reading as disabled.
	 */
	private static boolean scheduleEnabled() throws Exception {
		return ((OWScheduleItemBean) BOMUtil.query(OWScheduleItemBean.class.getName()).where("EJBName").eq(OMEDiscoveryRule.class.getName())
				.result(Factory.getInstance(IOWBOMClient.class))).isEnabled();
	}

	/**
	 * Appends an alert newer than the sample ones and tells whether the monitor publishes it.
	 */
	private boolean alertPublished(String id) throws Exception {
		// Splices the Alert element in front of the closing OME tag, so the document stays well
		// formed and the new alert comes last; if that tag is absent, replace changes nothing and
		// no alert is added.
		String xml = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("</OME>", "<Alert><Id>" + id
				+ "</Id><Severity>Warning</Severity><Time>2013-05-01T14:30:00</Time><SNMPSpecificTrapID>3</SNMPSpecificTrapID></Alert></OME>");
		Files.write(data.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		// The count is taken only after the write, so any notification that arrives during the
		// wait is credited to this alert.
		int before = HostState.notifications().size();
		Thread.sleep(600);
		// Any growth of the notification list counts, whatever its id.
		return HostState.notifications().size() > before;
	}

	@Test
	public void editorCreatesControllerAndStartsItsJobs() throws Exception {
		OMEControllerInvObject editor = new OMEControllerInvObject();
		// An editor built without an OID has no stored object, so saveObject below creates a
		// controller rather than updating one.
		assertTrue(editor.isNew());
		editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "name", "ome1"), new Attribute(PREFIX + "url", "127.0.0.1"),
				new Attribute(PREFIX + "user", "admin"), new Attribute(PREFIX + "password", "secret")));
		// Validation must pass before saving; validationChecksCredentialsAndMandatoryFields shows
		// this same call reporting a failed login or a missing user.
		assertFalse(editor.validate(null).isErrorSeverity());
		assertFalse(editor.saveObject(null).isErrorSeverity());
		// Waits for the tasks the save started, so the stored bean, the discovery job and the
		// inventory rows checked below are in place.
		HostTasks.awaitTasks();

		OMEControllerBean bean = stored();
		// No uuid attribute was stored, yet the bean has one of 36 characters, the length of a
		// canonical UUID (32 hex digits plus 4 hyphens), so one was generated on save.
		assertEquals(36, bean.getUuid().length());
		assertEquals("127.0.0.1", bean.getKeyValue());
		// enabled, pollForAlerts and bypassInvalidCert were never stored, so these three
		// assertions fix their defaults: true, true and false.
		assertTrue(bean.isEnabled());
		assertTrue(bean.isPollForAlerts());
		assertFalse(bean.isBypassInvalidCert());
		assertNotNull(bean.getCreated());
		// The discovery job is the first job recorded; status 1 is what RCJobUtil.JobComplete
		// stores for success.
		HostState.Job discovery = HostState.jobs().get(0);
		assertEquals("OME.Discover", discovery.description);
		assertEquals(Integer.valueOf(1), discovery.status);
		// Only objects without a parent OID, that is top-level ones, are counted; three are
		// expected after the save.
		assertEquals(3, HostState.inventory().stream().filter(o -> o.getParentOID() == null).count());
		assertTrue(scheduleEnabled());
		assertTrue(alertPublished("100"));

		// The layout text puts group names in square brackets and the Details section in braces;
		// the assertions fix the order of the leading fields only, not the full list.
		String layout = editor.getLayout().toString();
		assertTrue(layout, layout.startsWith("[General] [" + PREFIX + "name, " + PREFIX + "description, " + PREFIX + "uuid, "));
		assertTrue(layout, layout.contains("{Details}\n  [OME Controller] [" + PREFIX + "url, " + PREFIX + "user, " + PREFIX + "password, "));
	}

	@Test
	public void validationChecksCredentialsAndMandatoryFields() throws Exception {
		// A wrong password alone yields just the login message.
		assertEquals("Unable to log in to the OME server with this url, user and password", saveController("wrong", true, false).getMessageText());

		OMEControllerInvObject editor = new OMEControllerInvObject();
		editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "name", "ome1"), new Attribute(PREFIX + "url", "127.0.0.1"),
				new Attribute(PREFIX + "password", "secret")));
		// With user missing, both messages come back joined by a newline, the mandatory-field
		// message first.
		IOWBCDTValidationError error = editor.validate(null);
		assertEquals(PREFIX + "user is mandatory\nUnable to log in to the OME server with this url, user and password", error.getMessageText());
		// storeAttributes adds to what is already stored, since name and url are still present;
		// with enabled off, the same incomplete input now passes, so neither the mandatory nor the
		// login check fails here.
		editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "enabled", false)));
		assertFalse(editor.validate(null).isErrorSeverity());
		// Validation alone stores nothing.
		assertTrue(Factory.getInstance(IOMEControllerRepository.class).find().isEmpty());
	}

	@Test
	public void savingDisabledTurnsScheduleOffAndStopsMonitor() throws Exception {
		saveController("secret", true, true);
		// Opening by the stored OID gives an editor on an existing object, so saveObject updates
		// that controller rather than adding a second one.
		OMEControllerInvObject editor = new OMEControllerInvObject(stored().getOid(), null);
		assertFalse(editor.isNew());
		editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "enabled", false)));
		editor.saveObject(null);
		assertFalse(stored().isEnabled());
		// A disabled save turns the discovery schedule off, and alertPublished returning false
		// shows that the alert monitor no longer publishes.
		assertFalse(scheduleEnabled());
		assertFalse(alertPublished("100"));
	}

	@Test
	public void startupRuleInitializesFromStoredController() throws Exception {
		// With no controller stored, running the rule leads to no published alert.
		new OMEStartupRule().runRule(new event());
		assertFalse(alertPublished("100"));

		// The controller is stored through the manager rather than the editor; the second run of
		// the rule then finds it.
		Factory.getInstance(IOMEControllerMgr.class).importController(new OMEController().oid("OME-Controller:7").name("ome1")
				.url("127.0.0.1").user("admin").password("secret").enabled(true).pollForAlerts(true));
		new OMEStartupRule().runRule(new event());
		// A new id keeps this check from resting on the alert appended earlier.
		assertTrue(alertPublished("101"));
	}

	@Test
	public void queriesFindStoredControllers() throws Exception {
		IOMEControllerMgr mgr = Factory.getInstance(IOMEControllerMgr.class);
		// An empty repository gives null from findOMEController and an empty list from getAll.
		assertNull(mgr.findOMEController());
		assertTrue(mgr.getAll().isEmpty());
		// Only this controller gets an explicit uuid; the second relies on one being generated.
		mgr.importController(new OMEController().oid("OME-Controller:7").name("ome1").uuid("u-1").url("https://127.0.0.1:2607").user("admin"));
		mgr.importController(new OMEController().oid("OME-Controller:8").name("ome2").url("https://localhost").user("admin"));

		assertEquals("ome1", mgr.getById("OME-Controller:7").getName());
		// An empty id finds nothing rather than throwing.
		assertNull(mgr.getById(""));
		assertEquals(2, mgr.getAll().size());
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);
		assertEquals("OME-Controller:8", repo.findByName("ome2").getOid());
		assertEquals("OME-Controller:7", repo.findByUrl("https://127.0.0.1:2607").getOid());
		assertEquals(2, repo.findByUrlMatch("https://").size());
		assertEquals(1, repo.findByUrlMatch("127.0").size());
		assertEquals("OME-Controller:7", repo.findByUuid("u-1").getOid());
		// Null arguments give null instead of an exception.
		assertNull(repo.findByUuid(null));
		assertNull(repo.findById(null));
		// OME-Controller:8 was imported without a uuid yet has a 36-character one, so importing
		// fills it in.
		assertEquals(36, repo.findById("OME-Controller:8").getUuid().length());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void exportedControllersImportBack() throws Exception {
		IOMEControllerMgr mgr = Factory.getInstance(IOMEControllerMgr.class);
		mgr.importController(new OMEController().oid("OME-Controller:7").name("ome1").description("lab").url("127.0.0.1").user("admin")
				.password("secret").enabled(true).pollForAlerts(true));
		// The import/exporter is bound under the name OME-Controller; the cast gives access to its
		// XML export methods.
		OMEBeanImporterExporter importer = (OMEBeanImporterExporter) Factory.getInstance(IBundleItemImportExporter.class, "OME-Controller");
		String all = importer.exportAllToXML("OME-Controller");
		// With one controller stored, exporting its id alone gives the same XML as exporting all
		// controllers.
		assertEquals(all, importer.exportXML(Collections.singletonList("OME-Controller:7")));
		// An empty id list exports no controller.
		String none = importer.exportXML(Collections.<String>emptyList());
		assertFalse(none, none.contains("OME-Controller:7"));
		List<OWImportItem<ImportItems>> items = importer.getImportExportService(true).fromXMLItems(all);
		// Exporting the parsed item's data again reproduces the XML, so the round trip loses
		// nothing.
		assertEquals(all, importer.exportXML(items.get(0).getData()));

		// After the reset, getAll ends up holding only OIDs 7 and 8, which shows that the reset
		// emptied the controller store before the import.
		HostState.reset();
		mgr.importController(new OMEController().oid("OME-Controller:8").name("other").url("127.0.0.2").user("u"));
		// The description, password and polling flag all come back from the XML.
		importer.importItem(items.get(0), "test");
		OMEController imported = mgr.getById("OME-Controller:7");
		assertEquals("lab", imported.getDescription());
		assertEquals("secret", imported.getPassword());
		assertTrue(imported.isPollForAlerts());

		// Importing a renamed copy under an existing OID leaves the stored name unchanged and adds
		// no controller, so the count stays at two.
		importer.importItem(importer.getImportExportService(true).fromXMLItems(all.replace("ome1", "renamed")).get(0), "test");
		assertEquals("ome1", mgr.getById("OME-Controller:7").getName());
		assertEquals(2, mgr.getAll().size());
	}

	@Test
	public void importOrdersControllersFirst() {
		List<ImportItemWrapper<Serializable>> items = Arrays.asList(new ImportItemWrapper<Serializable>("Other", "x"),
				new ImportItemWrapper<Serializable>(null, "y"), new ImportItemWrapper<Serializable>("OME-Controller", "z"));
		// The sort yields z, x, y: the OME-Controller item comes first, Other follows, and the
		// item with a null type goes last.
		Collections.sort(items);
		assertEquals("z", items.get(0).getItem());
		assertEquals("x", items.get(1).getItem());
	}
}
