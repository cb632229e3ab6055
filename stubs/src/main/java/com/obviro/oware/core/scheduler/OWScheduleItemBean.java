// Stand-in for the host's BOM bean of a schedule item.
package com.obviro.oware.core.scheduler;

import com.obviro.core.bom.OWBOMBean;

public class OWScheduleItemBean extends OWBOMBean {

	public OWScheduleItemBean(String oid) {
		super(oid);
	}

	public boolean isEnabled() {
		return Boolean.TRUE.equals(get("Enabled"));
	}

	public void setEnabled(boolean enabled) {
		set("Enabled", enabled);
	}
}
