/*
 * Holds one device's inventory, bound from a DeviceInventoryResult element. The device, agents,
 * contact details, OS, NIC, firmware and software parts are separate response types. Enclosures,
 * switch infos and device capabilities are plain strings. toString joins all ten parts by calling
 * each one's own toString.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DeviceInventoryResult")
public class OMEDeviceInventoryResult{
    private OMEAgents Agents;

	private OMEDevice Device;

    /**
     * Enclosures, SwitchInfos and DeviceCapabilities are plain strings, so any nested content
     * under them is not modelled as objects.
     */
    private String Enclosures;

    private String SwitchInfos;

    private String DeviceCapabilities;

    private OMEContactInfo ContactInfo;

    /**
     * OS, NIC, Firmware and Software are held as other bound response types; their structure is
     * defined there.
     */
    private OMEOSList OS;

    private OMENIC NIC;

    private OMEFirmwareList Firmware;

    private OMESoftwareList Software;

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

	public OMEOSList getOS() {
		return OS;
	}

	public void setOS(OMEOSList oS) {
		OS = oS;
	}

	public OMENIC getNIC() {
		return NIC;
	}

	public void setNIC(OMENIC nIC) {
		NIC = nIC;
	}

	public OMEFirmwareList getFirmware() {
		return Firmware;
	}

	public void setFirmware(OMEFirmwareList firmware) {
		Firmware = firmware;
	}

	public OMESoftwareList getSoftware() {
		return Software;
	}

	public void setSoftware(OMESoftwareList software) {
		Software = software;
	}

	@Override
	public String toString() {
        // Prints Software second, out of field order; nested parts use their own toString and null
        // parts print as null.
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
