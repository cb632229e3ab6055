// Stand-in for the host's BOM client, DSI manager, equipment manager and inventory utilities, over the in-memory inventory.
package com.obviro.host;

import RedCell.Config.ClassIdentifier;
import RedCell.Config.NetworkResourceIPLookup;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMBean;
import com.obviro.core.buscomp.datatransport.OWBCDTObjectValidationError;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.devicedriver.base.rules.service.BaseServiceImpl;
import com.obviro.redcell.ddi.service.DDServiceMethodParams;
import com.obviro.redcell.inventory.base.BaseInvObject;
import com.obviro.redcell.rci.inventory.base.IDSIManager;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil57;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.equipment.EquipmentResyncCommonData;
import com.obviro.redcell.rci.inventory.equipment.IEquipmentMgr57;
import com.obviro.redcell.slm.inventory.ComputerSystemObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HostInventory implements IOWBOMClient, IDSIManager, IEquipmentMgr57, IInventoryUtil57 {

	private static Logger log = Logger.getLogger(HostInventory.class);

	@Override
	public void commitObject(Object bean) {
		HostState.storeRow((OWBOMBean) bean);
	}

	@Override
	public IOWBCDTValidationError saveInvObject(IInvObject54 object, String jobID) {
		BaseInvObject invObject = (BaseInvObject) object;
		if (invObject.getOID() == null) {
			invObject.setOID(HostState.nextOid(invObject.getEntityType()));
		}
		HostState.store(invObject);
		return new OWBCDTObjectValidationError();
	}

	@Override
	public void saveInvObjects(List<IInvObject54> objects, String jobID) {
		for (IInvObject54 object : objects) {
			saveInvObject(object, jobID);
		}
	}

	@Override
	public void deleteInvObjects(String entityType, List<String> oids) {
		for (String oid : oids) {
			HostState.remove(oid);
		}
	}

	@Override
	public Object getTopLevelEquipment(String oid) throws InvException {
		BaseInvObject object = HostState.inventoryObject(oid);
		if (object == null) {
			throw new InvException("No equipment " + oid);
		}
		while (object.getParentOID() != null) {
			object = HostState.inventoryObject(object.getParentOID());
		}
		return object;
	}

	private static ClassIdentifier classIdentifier(String property, String value) {
		for (OWBOMBean row : HostState.bomRows(ClassIdentifier.class.getName())) {
			if (StringUtils.equals(value, property == null ? row.getHandle().getOID() : (String) row.get(property))) {
				return (ClassIdentifier) row;
			}
		}
		return null;
	}

	@Override
	public ClassIdentifier lookupClassIdentifier(String sysObjectID, IOWBOMClient bom) {
		return classIdentifier("SysObjectID", sysObjectID);
	}

	@Override
	public IInvObject54 createEquipmentManager(String classIdentifierOID, String jobID) {
		ClassIdentifier classID = classIdentifier(null, classIdentifierOID);
		if (classID == null) {
			return null;
		}
		ComputerSystemObject equipment = new ComputerSystemObject();
		equipment.storeProperty(BaseInvObject.EQUIPMENT_MANAGER + "SysObjectID", classID.get("SysObjectID"));
		return equipment;
	}

	@Override
	public NetworkResourceIPLookup checkForDuplicateEquipmentIPAddress(String ipAddress) {
		for (BaseInvObject object : HostState.inventory()) {
			if (object.getParentOID() == null && StringUtils.isNotEmpty(ipAddress) && ipAddress.equals(object.getIpAddress())) {
				return (NetworkResourceIPLookup) new NetworkResourceIPLookup(object.getOID()).set("IPAddress", ipAddress);
			}
		}
		return null;
	}

	/**
	 * Runs the resync service seeded for the equipment's class identifier; 0 when it reports success.
	 */
	@Override
	public int resyncEquipmentManager(String oid, String jobID) {
		BaseInvObject equipment = HostState.inventoryObject(oid);
		ClassIdentifier classID = equipment == null ? null
				: classIdentifier("SysObjectID", (String) equipment.getProperties().get(BaseInvObject.EQUIPMENT_MANAGER + "SysObjectID"));
		if (classID == null) {
			log.warn("No resync service for " + oid);
			return 1;
		}
		try {
			BaseServiceImpl service = (BaseServiceImpl) Class.forName((String) classID.get("ResyncService")).getDeclaredConstructor().newInstance();
			DDServiceMethodParams params = new DDServiceMethodParams(jobID, new EquipmentResyncCommonData(equipment));
			service.execute(params, equipment, equipment);
			return params.isSuccess() ? 0 : 1;
		} catch (Exception e) {
			log.error("Resync of " + oid + " failed", e);
			return 1;
		}
	}

	@Override
	public String getNormalizedMACAddress(String macAddress) {
		String hex = macAddress.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
		List<String> pairs = new ArrayList<String>();
		for (int i = 0; i < hex.length(); i += 2) {
			pairs.add(hex.substring(i, Math.min(i + 2, hex.length())));
		}
		return StringUtils.join(pairs, ':');
	}
}
