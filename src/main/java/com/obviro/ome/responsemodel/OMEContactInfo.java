/*
 * Holds the contact details bound from a ContactInfo XML element as four string fields with plain
 * accessors and a toString.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ContactInfo")
public class OMEContactInfo{
    private String ContactInformation;

    /**
     * Kept as a string with no link to a device object; matching it to a device is left to the
     * caller.
     */
    private String DeviceId;

    private String ContactDescription;

    private String ContactName;

    public String getContactInformation() {
		return ContactInformation;
	}

	public void setContactInformation(String contactInformation) {
		ContactInformation = contactInformation;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getContactDescription() {
		return ContactDescription;
	}

	public void setContactDescription(String contactDescription) {
		ContactDescription = contactDescription;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	@Override
    public String toString() {
        // Unset fields print as null, so the output is safe to log for partly filled records.
        return "OMEContactInfo ["
        		+"ContactInformation = "+ContactInformation+
        		", DeviceId = "+DeviceId+
        		", ContactDescription = "+ContactDescription+
        		", ContactName = "+ContactName+
        		"]";
    }
}
