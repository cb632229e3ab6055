/*
 * Runtime rule run with an event: it ignores the event, fetches the IOMEControllerMgr that
 * OmeModule binds through Factory and calls initialize, so that binding must already be loaded.
 */
package com.obviro.ome.common;

import com.obviro.common.binder.Factory;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.runtime.AbstractRule;

import org.apache.log4j.Logger;

import oware.common.event;

public class OMEStartupRule extends AbstractRule<event> {
	private static Logger log=Logger.getLogger(OMEStartupRule.class);
	
	public OMEStartupRule() {
		lockingType = 8;
	}
	
	@Override
	public void runRule(event paramSet) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug("Entering Dell OME integration startup rule");
		}
		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		controllerMgr.initialize();
	}
}
