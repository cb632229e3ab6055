// Stand-in for the host's DSI API: entity properties.
package com.obviro.redcell.interfaces.dsi.annotations;

public enum EntityProp {
	AUDIT_ACTIVITY
}
