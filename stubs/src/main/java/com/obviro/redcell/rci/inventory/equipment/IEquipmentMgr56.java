// Stand-in for the host's equipment manager API.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.redcell.rci.inventory.base.InvException;

public interface IEquipmentMgr56 {

	Object getTopLevelEquipment(String oid) throws InvException;
}
