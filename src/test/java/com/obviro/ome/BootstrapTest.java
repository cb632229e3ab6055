/*
 * Checks that a server bootstrap binds each plug-in interface in Factory to its implementation,
 * and that the component properties carry the expected version and name and no schema packages.
 */
package com.obviro.ome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obviro.OMECompProps;
import com.obviro.common.binder.Factory;
import com.obviro.core.config.IBootstrapListener.BootstrapType;
import com.obviro.ome.config.BootstrapListener;
import com.obviro.ome.devicedriver.alerts.AlertMonitor;
import com.obviro.ome.importer.OMEBeanImporterExporter;
import com.obviro.ome.inventory.OMEControllerMgr;
import com.obviro.ome.inventory.OMEControllerRepository;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.omei.inventory.IOMEControllerRepository;
import com.obviro.redcell.interfaces.importer.IBundleItemImportExporter;

import org.junit.Test;

public class BootstrapTest {

	@Test
	public void bootstrapBindsThePluginServices() {
		new BootstrapListener().bootstrapPerformed(BootstrapType.SERVER);
		assertTrue(Factory.getInstance(IOMEControllerMgr.class) instanceof OMEControllerMgr);
		assertTrue(Factory.getInstance(IOMEControllerRepository.class) instanceof OMEControllerRepository);
		IAlertMonitor monitor = Factory.getInstance(IAlertMonitor.class);
		assertTrue(monitor instanceof AlertMonitor);
		// A second lookup returns the same monitor, so stop() through any later lookup, as the
		// example and OMETestBase do, reaches the instance that polls.
		assertSame(monitor, Factory.getInstance(IAlertMonitor.class));
		// The importer is bound under the name OME-Controller, not only by interface.
		assertTrue(Factory.getInstance(IBundleItemImportExporter.class, "OME-Controller") instanceof OMEBeanImporterExporter);
	}

	@Test
	public void componentIdentity() {
		OMECompProps props = new OMECompProps();
		assertEquals("OME:7.4.0.57", props.getVersion());
		assertEquals("OME Services", props.getName());
		// An empty enumeration means no schema packages are declared.
		assertFalse(props.getSchemaPackageEnum().hasMoreElements());
	}
}
