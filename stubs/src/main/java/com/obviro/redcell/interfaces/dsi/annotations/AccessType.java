// Stand-in for the host's DSI API: how an attribute is shown.
package com.obviro.redcell.interfaces.dsi.annotations;

public enum AccessType {
	PLAIN, MASKED
}
