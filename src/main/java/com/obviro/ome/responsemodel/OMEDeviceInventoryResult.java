package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Full inventory for one device; Enclosures, SwitchInfos and DeviceCapabilities are kept as text,
 * not objects.
 */
@XmlRootElement(name = "DeviceInventoryResult")
public class OMEDeviceInventoryResult{
    private OMEAgents Agents;

	private OMEDevice Device;

    private String Enclosures;

    private String SwitchInfos;

    private String DeviceCapabilities;

    private OMEContactInfo ContactInfo;

    private OMEOS1 OS;

    private OMENIC NIC;

    private OMEFirmware1 Firmware;

    private OMESoftware1 Software;

    public OMEAgents getAgents() {
		return Agents;
	}

	public void setAgents(OMEAgents agents) {
		Agents = agents;
	}

	public OMEDevice getDevice() {
		return Device;
	}

	public void setDevice(OMEDevice device) {
		Device = device;
	}

	public String getEnclosures() {
		return Enclosures;
	}

	public void setEnclosures(String enclosures) {
		Enclosures = enclosures;
	}

	public String getSwitchInfos() {
		return SwitchInfos;
	}

	public void setSwitchInfos(String switchInfos) {
		SwitchInfos = switchInfos;
	}

	public String getDeviceCapabilities() {
		return DeviceCapabilities;
	}

	public void setDeviceCapabilities(String deviceCapabilities) {
		DeviceCapabilities = deviceCapabilities;
	}

	public OMEContactInfo getContactInfo() {
		return ContactInfo;
	}

	public void setContactInfo(OMEContactInfo contactInfo) {
		ContactInfo = contactInfo;
	}

	public OMEOS1 getOS() {
		return OS;
	}

	public void setOS(OMEOS1 oS) {
		OS = oS;
	}

	public OMENIC getNIC() {
		return NIC;
	}

	public void setNIC(OMENIC nIC) {
		NIC = nIC;
	}

	public OMEFirmware1 getFirmware() {
		return Firmware;
	}

	/**
	 * setFirmware1 and setSoftware1 do not match their getters' names, so bean-style binding pairs
	 * neither of them.
	 */
	public void setFirmware1(OMEFirmware1 firmware) {
		Firmware = firmware;
	}

	public OMESoftware1 getSoftware() {
		return Software;
	}

	public void setSoftware1(OMESoftware1 software) {
		Software = software;
	}

	@Override
	public String toString() {
        return "OMEDeviceInventoryResult [Agents = "+Agents+
        		", Software = "+Software+
        		", Device = "+Device+
        		", Enclosures = "+Enclosures+
        		", SwitchInfos = "+SwitchInfos+
        		", DeviceCapabilities = "+DeviceCapabilities+
        		", ContactInfo = "+ContactInfo+
        		", OS = "+OS+
        		", NIC = "+NIC+
        		", Firmware = "+Firmware+"]";
    }
}
