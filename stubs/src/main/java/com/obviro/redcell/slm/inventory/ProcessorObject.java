// Stand-in for the host's inventory object of a processor record.
package com.obviro.redcell.slm.inventory;

import com.obviro.redcell.inventory.base.BaseInvObject;

public class ProcessorObject extends BaseInvObject {

	public ProcessorObject() {
		super("SLM-Processor");
	}
}
