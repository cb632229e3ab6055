// Stand-in for the host's equipment API: a piece of equipment.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.redcell.rci.inventory.base.IInvObject54;

import java.util.List;

public interface IEquipment56 extends IComponent56 {

	String getForeignID();

	String getIpAddress();

	List<IInvObject54> getChildren();
}
