// Stand-in for the host's inventory object of a NIC record.
package com.obviro.redcell.slm.inventory;

import com.obviro.redcell.inventory.base.BaseInvObject;

public class NICObject extends BaseInvObject {

	public NICObject() {
		super("SLM-NIC");
	}
}
