// Stand-in for the host's inventory API: an inventory object and its properties.
package com.obviro.redcell.rci.inventory.base;

import java.util.Map;

public interface IInvObject54 {

	String getEntityType();

	void storeProperty(String name, Object value);

	void storeProperties(Map<String, Object> properties);
}
