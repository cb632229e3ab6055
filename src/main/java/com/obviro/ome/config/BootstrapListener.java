/*
 * On every bootstrap, whatever its type, registers OmeModule's bindings with Factory so that later
 * lookups of OME interfaces resolve.
 */
package com.obviro.ome.config;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.config.IBootstrapListener;

public class BootstrapListener implements IBootstrapListener  {

	@Override
	public void bootstrapPerformed(BootstrapType type) {		
		Factory.loadModules(new IModule[] {new OmeModule()});
	}

}
