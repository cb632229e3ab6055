/*
 * Holds the device list from a DevicesResult element together with two timestamp strings, left
 * unparsed.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DevicesResult")
public class OMEDevicesResult {
	/**
	 * AddedOrUpdatedTimestamp and DeletedTimestamp are stored as received text; no format is
	 * checked.
	 */
	private String AddedOrUpdatedTimestamp;
	
	private OMEDevices Devices;
	
	private String DeletedTimestamp;

	public String getAddedOrUpdatedTimestamp() {
		return AddedOrUpdatedTimestamp;
	}

	public void setAddedOrUpdatedTimestamp(String addedOrUpdatedTimestamp) {
		AddedOrUpdatedTimestamp = addedOrUpdatedTimestamp;
	}

	public OMEDevices getDevices() {
		return Devices;
	}

	public void setDevices(OMEDevices devices) {
		Devices = devices;
	}

	public String getDeletedTimestamp() {
		return DeletedTimestamp;
	}

	public void setDeletedTimestamp(String deletedTimestamp) {
		DeletedTimestamp = deletedTimestamp;
	}

	@Override
	public String toString() {
		// Unlike the other response types, the output has no class-name prefix, so inside
		// OMEDevicesResponse it shows only the bracketed fields.
		return "[AddedOrUpdatedTimestamp = "+AddedOrUpdatedTimestamp+
	    		", Devices = "+Devices+
	    		", DeletedTimestamp = "+DeletedTimestamp+"]";
	}
}
