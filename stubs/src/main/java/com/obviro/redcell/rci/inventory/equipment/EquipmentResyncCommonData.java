// Stand-in for the host's resync data: the object being resynced.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.redcell.rci.inventory.base.IInvObject54;

public class EquipmentResyncCommonData {

	private final IInvObject54 invObject;

	public EquipmentResyncCommonData(IInvObject54 invObject) {
		this.invObject = invObject;
	}

	public IInvObject54 getInvObject() {
		return invObject;
	}
}
