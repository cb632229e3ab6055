// Stand-in for the host's equipment manager API.
package com.obviro.redcell.rci.inventory.equipment;

import RedCell.Config.ClassIdentifier;
import RedCell.Config.NetworkResourceIPLookup;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.redcell.rci.inventory.base.IInvObject54;

public interface IEquipmentMgr57 extends IEquipmentMgr56 {

	ClassIdentifier lookupClassIdentifier(String sysObjectID, IOWBOMClient bom);

	IInvObject54 createEquipmentManager(String classIdentifierOID, String jobID);

	NetworkResourceIPLookup checkForDuplicateEquipmentIPAddress(String ipAddress);

	int resyncEquipmentManager(String oid, String jobID);
}
