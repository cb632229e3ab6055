package com.obviro.ome;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.config.IBootstrapListener.BootstrapType;
import com.obviro.host.HostState;
import com.obviro.host.HostTasks;
import com.obviro.ome.config.BootstrapListener;
import com.obviro.ome.inventory.OMEControllerInvObject;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.transport.attributes.Attribute;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import omeserver.OMEServerStandIn;

import org.junit.After;
import org.junit.Before;

/**
 * Starts each test as the host would: fresh host state, the bootstrap listener, and the OME server
 * stand-in on loopback serving a copy of the sample data.
 */
public abstract class OMETestBase {

	protected static final String PREFIX = "com.obviro.ome.inventory.OMEControllerBean_";
	protected File data;
	protected OMEServerStandIn server;

	@Before
	public void startHost() throws Exception {
		// Reset before bootstrap so that jobs, inventory and notifications from earlier tests
		// don't leak in.
		HostState.reset();
		new BootstrapListener().bootstrapPerformed(BootstrapType.SERVER);
		// A temp copy is served because tests edit the data. The sample in stubs stays unchanged
		// for the next test.
		data = File.createTempFile("ome-data", ".xml");
		data.deleteOnExit();
		Files.copy(new File("stubs/ome-data.xml").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = new OMEServerStandIn(data, OMEServerStandIn.DEFAULT_PORT);
		server.start();
	}

	@After
	public void stopHost() throws Exception {
		// Polling is stopped and pending tasks finish while the server still answers; only then is
		// the server stopped.
		Factory.getInstance(IAlertMonitor.class).stop();
		HostTasks.awaitTasks();
		server.stop();
	}

	/**
	 * Fills a new controller editor as a user would, then validates it and, when valid, saves it
	 * and waits for the discovery it starts. Returns the validation result.
	 */
	protected IOWBCDTValidationError saveController(String password, boolean enabled, boolean pollForAlerts) throws Exception {
		OMEControllerInvObject editor = new OMEControllerInvObject();
		// The url is the loopback address the server was started on.
		editor.storeAttributes(Arrays.asList(new Attribute(PREFIX + "name", "ome1"), new Attribute(PREFIX + "url", "127.0.0.1"),
				new Attribute(PREFIX + "user", "admin"), new Attribute(PREFIX + "password", password),
				new Attribute(PREFIX + "enabled", enabled), new Attribute(PREFIX + "pollForAlerts", pollForAlerts)));
		IOWBCDTValidationError error = editor.validate(null);
		// The controller is saved only when validation found no error; the result is returned
		// either way.
		if (!error.isErrorSeverity()) {
			editor.saveObject(null);
			HostTasks.awaitTasks();
		}
		return error;
	}
}
