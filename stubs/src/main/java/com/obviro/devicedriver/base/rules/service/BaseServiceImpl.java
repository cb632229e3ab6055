// Stand-in for the host's device-driver service base: what a resync service runs.
package com.obviro.devicedriver.base.rules.service;

import com.obviro.redcell.ddi.service.DDServiceMethodParams;
import com.obviro.redcell.rci.inventory.equipment.IComponent56;
import com.obviro.redcell.rci.inventory.equipment.IEquipment56;

public abstract class BaseServiceImpl {

	public abstract void execute(DDServiceMethodParams paramSet, IEquipment56 device, IComponent56 component) throws Exception;
}
