// Stand-in for the host's inventory object of a computer system (equipment manager).
package com.obviro.redcell.slm.inventory;

import com.obviro.redcell.inventory.base.BaseInvObject;

public class ComputerSystemObject extends BaseInvObject {

	public ComputerSystemObject() {
		super("SLM-ComputerSystem");
	}
}
