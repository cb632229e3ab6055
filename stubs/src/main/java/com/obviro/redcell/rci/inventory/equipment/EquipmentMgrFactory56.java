// Stand-in for the host's equipment manager factory.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.common.binder.Factory;

public final class EquipmentMgrFactory56 {

	private EquipmentMgrFactory56() {
	}

	public static IEquipmentMgr56 createEquipmentMgr() {
		return Factory.getInstance(IEquipmentMgr57.class);
	}
}
