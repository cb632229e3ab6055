/*
 * Holds one device bound from a Device XML element: eighteen string fields and one nested OMENICS
 * value, each with a plain getter and setter. Flags, status and time values stay as received text,
 * and toString prints every field, embedding the NICS value's own toString.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Device")
public class OMEDevice{
    /**
     * IsInband and IsIdrac are flags held as strings, so an absent value is null rather than
     * false.
     */
    private String IsInband;
    private String ExpressServiceCode;
    private String IsIdrac;
    private String Type;
    private String PowerStatus;
    /**
     * The only non-string field; it is another bound response type, so its content arrives as
     * nested structure.
     */
    private OMENICS NICS;
    private String OSRevision;
    private String OSName;
    private String AssetTag;
    /**
     * DiscoveryTime, StatusTime and InventoryTime are left as unparsed strings.
     */
    private String DiscoveryTime;
    private String ServiceTag;
    private String Name;
    private String NodeId;
    private String StatusTime;
    private String GlobalStatus;
    private String DNSName;
    private String Id;
    private String InventoryTime;
    private String SystemModel;

    public String getIsInband() {
		return IsInband;
	}

	public void setIsInband(String isInband) {
		IsInband = isInband;
	}

	public String getExpressServiceCode() {
		return ExpressServiceCode;
	}

	public void setExpressServiceCode(String expressServiceCode) {
		ExpressServiceCode = expressServiceCode;
	}

	public String getIsIdrac() {
		return IsIdrac;
	}

	public void setIsIdrac(String isIdrac) {
		IsIdrac = isIdrac;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getPowerStatus() {
		return PowerStatus;
	}

	public void setPowerStatus(String powerStatus) {
		PowerStatus = powerStatus;
	}

	public OMENICS getNICS() {
		return NICS;
	}

	/**
	 * Stores the reference it is given; no copy is made.
	 */
	public void setNICS(OMENICS nICS) {
		NICS = nICS;
	}

	public String getOSRevision() {
		return OSRevision;
	}

	public void setOSRevision(String oSRevision) {
		OSRevision = oSRevision;
	}

	public String getOSName() {
		return OSName;
	}

	public void setOSName(String oSName) {
		OSName = oSName;
	}

	public String getAssetTag() {
		return AssetTag;
	}

	public void setAssetTag(String assetTag) {
		AssetTag = assetTag;
	}

	public String getDiscoveryTime() {
		return DiscoveryTime;
	}

	public void setDiscoveryTime(String discoveryTime) {
		DiscoveryTime = discoveryTime;
	}

	public String getServiceTag() {
		return ServiceTag;
	}

	public void setServiceTag(String serviceTag) {
		ServiceTag = serviceTag;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNodeId() {
		return NodeId;
	}

	public void setNodeId(String nodeId) {
		NodeId = nodeId;
	}

	public String getStatusTime() {
		return StatusTime;
	}

	public void setStatusTime(String statusTime) {
		StatusTime = statusTime;
	}

	public String getGlobalStatus() {
		return GlobalStatus;
	}

	public void setGlobalStatus(String globalStatus) {
		GlobalStatus = globalStatus;
	}

	public String getDNSName() {
		return DNSName;
	}

	public void setDNSName(String dNSName) {
		DNSName = dNSName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getInventoryTime() {
		return InventoryTime;
	}

	public void setInventoryTime(String inventoryTime) {
		InventoryTime = inventoryTime;
	}

	public String getSystemModel() {
		return SystemModel;
	}

	public void setSystemModel(String systemModel) {
		SystemModel = systemModel;
	}

	@Override
    public String toString() {
        // NICS is concatenated directly, so its own toString decides how it appears, and a null
        // prints as the text null.
        return "OMEDevice ["
        		+"IsInband = "+IsInband+
        		", ExpressServiceCode = "+ExpressServiceCode+
        		", IsIdrac = "+IsIdrac+
        		", Type = "+Type+
        		", PowerStatus = "+PowerStatus+
        		", NICS = "+NICS+
        		", OSRevision = "+OSRevision+
        		", OSName = "+OSName+
        		", AssetTag = "+AssetTag+
        		", DiscoveryTime = "+DiscoveryTime+
        		", ServiceTag = "+ServiceTag+
        		", Name = "+Name+
        		", NodeId = "+NodeId+
        		", StatusTime = "+StatusTime+
        		", GlobalStatus = "+GlobalStatus+
        		", DNSName = "+DNSName+
        		", Id = "+Id+
        		", InventoryTime = "+InventoryTime+
        		", SystemModel = "+SystemModel+
        		"]";
    }
}
