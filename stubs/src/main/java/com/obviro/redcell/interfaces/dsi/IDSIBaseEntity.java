// Stand-in for the host's DSI API: an entity stored through the DSI layer.
package com.obviro.redcell.interfaces.dsi;

import java.io.Serializable;

public interface IDSIBaseEntity<T> extends Serializable {
}
