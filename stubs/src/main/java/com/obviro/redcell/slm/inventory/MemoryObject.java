// Stand-in for the host's inventory object of a memory module record.
package com.obviro.redcell.slm.inventory;

import com.obviro.redcell.inventory.base.BaseInvObject;

public class MemoryObject extends BaseInvObject {

	public MemoryObject() {
		super("SLM-Memory");
	}
}
