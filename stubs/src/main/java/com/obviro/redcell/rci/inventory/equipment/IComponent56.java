// Stand-in for the host's equipment API: a component and its named children.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.redcell.rci.inventory.base.IInvObject54;

import java.util.List;
import java.util.Map;

public interface IComponent56 {

	String getOID();

	String getName();

	boolean updateChild(String name, Map<String, Object> properties, String entityType, boolean create, List<IInvObject54> commitList);
}
