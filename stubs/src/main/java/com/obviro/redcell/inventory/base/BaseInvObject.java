// Stand-in for the host's inventory objects: an OID, an entity type, properties, a parent and children.
package com.obviro.redcell.inventory.base;

import com.obviro.host.HostState;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.equipment.IComponent56;
import com.obviro.redcell.rci.inventory.equipment.IEquipment56;
import com.obviro.redcell.rci.inventory.equipment.IRBRM56;
import com.obviro.redcell.slm.inventory.MemoryObject;
import com.obviro.redcell.slm.inventory.NICObject;
import com.obviro.redcell.slm.inventory.ProcessorObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BaseInvObject implements IInvObject54, IRBRM56, IEquipment56 {

	public static final String EQUIPMENT_MANAGER = "RedCell.Config.EquipmentManager_";
	private final String entityType;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private String oid;
	private String parentOID;

	public BaseInvObject(String entityType) {
		this.entityType = entityType;
	}

	@Override
	public String getEntityType() {
		return entityType;
	}

	@Override
	public String getOID() {
		return oid;
	}

	public void setOID(String oid) {
		this.oid = oid;
	}

	public String getParentOID() {
		return parentOID;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	@Override
	public void storeProperty(String name, Object value) {
		properties.put(name, value);
	}

	@Override
	public void storeProperties(Map<String, Object> values) {
		properties.putAll(values);
	}

	@Override
	public String getName() {
		Object name = properties.get(EQUIPMENT_MANAGER + "Name");
		return (String) (name != null ? name : properties.get("RedCell.Config.Equipment_Name"));
	}

	@Override
	public String getForeignID() {
		return (String) properties.get(EQUIPMENT_MANAGER + "ForeignID");
	}

	@Override
	public String getIpAddress() {
		return (String) properties.get(EQUIPMENT_MANAGER + "IPAddress");
	}

	@Override
	public IComponent56 getReferenceObject() {
		return this;
	}

	@Override
	public List<IInvObject54> getChildren() {
		return HostState.children(oid);
	}

	@Override
	public boolean updateChild(String name, Map<String, Object> values, String childType, boolean create, List<IInvObject54> commitList) {
		BaseInvObject child = null;
		for (IInvObject54 existing : getChildren()) {
			BaseInvObject candidate = (BaseInvObject) existing;
			if (childType.equals(candidate.getEntityType()) && StringUtils.equals(name, candidate.getName())) {
				child = candidate;
			}
		}
		if (child == null) {
			if (!create) {
				return false;
			}
			child = newChild(childType);
			child.parentOID = oid;
			child.storeProperty("RedCell.Config.Equipment_Name", name);
		}
		child.storeProperties(values);
		commitList.add(child);
		return true;
	}

	private static BaseInvObject newChild(String childType) {
		switch (childType) {
		case "SLM-Memory":
			return new MemoryObject();
		case "SLM-Processor":
			return new ProcessorObject();
		case "SLM-NIC":
			return new NICObject();
		default:
			return new BaseInvObject(childType);
		}
	}

	@Override
	public String toString() {
		return entityType + " " + oid + " " + getName();
	}
}
