/*
 * Binder module that wires the OME interfaces to their implementations: the bundle importer under
 * the name OME-Controller, the controller manager, the repository, and the alert monitor. Only the
 * alert monitor is a singleton, so every caller shares one timer map and one running flag.
 */
package com.obviro.ome.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.ome.devicedriver.alerts.AlertMonitor;
import com.obviro.ome.importer.OMEBeanImporterExporter;
import com.obviro.ome.inventory.OMEControllerMgr;
import com.obviro.ome.inventory.OMEControllerRepository;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.omei.inventory.IOMEControllerRepository;
import com.obviro.redcell.interfaces.importer.IBundleItemImportExporter;

public class OmeModule extends AbstractModule {

	@SuppressWarnings("unchecked")
	@Override
	protected void configure() {
		bind(IBundleItemImportExporter.class).as("OME-Controller").to(OMEBeanImporterExporter.class);
		bind(IAlertMonitor.class).to(AlertMonitor.class).asSingleton(); 
		bind(IOMEControllerMgr.class).to(OMEControllerMgr.class);
		bind(IOMEControllerRepository.class).to(OMEControllerRepository.class);
	}
}
