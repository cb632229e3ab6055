// Example that does the host's part, because the host that loads this plug-in can't be had here:
// it starts the OME server stand-in, bootstraps the plug-in, creates or imports the controller,
// runs the plug-in's rules and prints what they did, then prints alert notifications.
package example;

import com.obviro.OMECompProps;
import com.obviro.common.binder.Factory;
import com.obviro.common.utility.BOMUtil;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.config.IBootstrapListener.BootstrapType;
import com.obviro.host.HostState;
import com.obviro.host.HostTasks;
import com.obviro.ome.common.OMEStartupRule;
import com.obviro.ome.config.BootstrapListener;
import com.obviro.ome.devicedriver.service.OMEDiscoveryEvent;
import com.obviro.ome.devicedriver.service.OMEDiscoveryRule;
import com.obviro.ome.importer.ImportItems;
import com.obviro.ome.importer.OMEBeanImporterExporter;
import com.obviro.ome.inventory.OMEControllerInvObject;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.oware.core.scheduler.OWScheduleItemBean;
import com.obviro.redcell.interfaces.importer.IBundleItemImportExporter;
import com.obviro.redcell.inventory.base.BaseInvObject;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.transport.attributes.Attribute;
import com.obviro.transport.importer.dto.OWImportItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import omeserver.OMEServerStandIn;

import oware.common.event;

/**
 * The order of main matters: the server starts before anything connects, the bootstrap runs before
 * any Factory.getInstance lookup, and a controller is stored before the startup and discovery
 * rules fire.
 */
public class OMEExample {

	private static final String PREFIX = "com.obviro.ome.inventory.OMEControllerBean_";

	public static void main(String[] args) throws Exception {
		// Only two argument shapes pass: three arguments with --import second, or four whose
		// second to fourth start with url=, user= and password=, in that order; anything else
		// exits with status 2.
		boolean importing = args.length == 3 && "--import".equals(args[1]);
		if (!importing && !(args.length == 4 && args[1].startsWith("url=") && args[2].startsWith("user=") && args[3].startsWith("password="))) {
			System.err.println("usage: OMEExample <ome-data.xml> (url=<url> user=<user> password=<password> | --import <controllers.xml>)");
			System.exit(2);
		}
		// Set before the bootstrap, ahead of the alert monitor's creation, because the monitor
		// takes its interval from this property when it is created.
		System.setProperty("com.obviro.ome.devicedriver.alerts.PollingInterval", "2000");
		OMEServerStandIn server = new OMEServerStandIn(new File(args[0]), OMEServerStandIn.DEFAULT_PORT);
		server.start();

		System.out.println("== Component\n" + new OMECompProps());
		new BootstrapListener().bootstrapPerformed(BootstrapType.SERVER);
		System.out.println("== Controller editor layout\n" + new OMEControllerInvObject().getLayout());

		// The importer is looked up by the name OME-Controller, the same name later passed to
		// exportAllToXML.
		OMEBeanImporterExporter importer = (OMEBeanImporterExporter) Factory.getInstance(IBundleItemImportExporter.class, "OME-Controller");
		if (importing) {
			String xml = new String(Files.readAllBytes(new File(args[2]).toPath()), StandardCharsets.UTF_8);
			// Each item parsed from the XML is imported in turn under the label example; no editor
			// validation runs on this path.
			for (OWImportItem<ImportItems> item : importer.getImportExportService(true).fromXMLItems(xml)) {
				importer.importItem(item, "example");
			}
		} else {
			OMEControllerInvObject editor = new OMEControllerInvObject();
			// substring drops each prefix by its length: 4 for url=, 5 for user=, 9 for password=,
			// so user=admin becomes admin.
			editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "name", "OME"), new Attribute(PREFIX + "url", args[1].substring(4)),
					new Attribute(PREFIX + "user", args[2].substring(5)), new Attribute(PREFIX + "password", args[3].substring(9))));
			// On a validation error the server is stopped before exiting with status 1, so nothing
			// is saved and no rule runs.
			IOWBCDTValidationError error = editor.validate(null);
			if (error.isErrorSeverity()) {
				System.out.println("== Validation errors\n" + error.getMessageText());
				server.stop();
				System.exit(1);
			}
			editor.saveObject(null);
			// Waits for the tasks the save queued, so the rules and the printout below see their
			// result.
			HostTasks.awaitTasks();
		}
		new OMEStartupRule().runRule(new event());
		new OMEDiscoveryRule().runRule(new OMEDiscoveryEvent());

		System.out.println("== Jobs");
		for (HostState.Job job : HostState.jobs()) {
			System.out.println(job + "\n  " + String.join("\n  ", job.lines));
		}
		// Looks up the schedule item whose EJBName is the discovery rule's class name.
		System.out.println("== Schedule item\n" + BOMUtil.query(OWScheduleItemBean.class.getName()).where("EJBName")
				.eq(OMEDiscoveryRule.class.getName()).result(Factory.getInstance(IOWBOMClient.class)));
		System.out.println("== Inventory");
		for (BaseInvObject equipment : HostState.inventory()) {
			// Only equipment with no parent is printed at top level; its children are printed
			// indented beneath it, so no child appears twice.
			if (equipment.getParentOID() == null) {
				System.out.println(equipment + "\n  " + equipment.getProperties());
				for (IInvObject54 child : equipment.getChildren()) {
					System.out.println("    " + child + " " + ((BaseInvObject) child).getProperties());
				}
			}
		}
		System.out.println("== Export of all controllers\n" + importer.exportAllToXML("OME-Controller"));

		System.out.println("== Alert notifications (append an <Alert> to " + args[0] + "; Enter or end of input stops)");
		// printed counts the notifications already shown, so each is printed once although the
		// list is re-read every 200 ms; an interrupt during the sleep ends the thread.
		Thread printer = new Thread(() -> {
			for (int printed = 0; !Thread.currentThread().isInterrupted();) {
				while (printed < HostState.notifications().size()) {
					System.out.println(HostState.notifications().get(printed++));
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread does not keep the JVM running on its own.
		printer.setDaemon(true);
		printer.start();
		// Blocks until any byte arrives, such as Enter, or input ends.
		System.in.read();
		Factory.getInstance(IAlertMonitor.class).stop();
		server.stop();
		System.exit(0);
	}
}
