package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * OMEFirmwareList declares the same root name; this is one firmware entry inside it.
 */
@XmlRootElement(name = "Firmware")
public class OMEFirmware {
	/**
	 * Both are raw text and null when unset. The Type text, such as BIOS or UEFI, decides which
	 * entry's Version is reported.
	 */
	private String Type;
	private String Version;
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	@Override
	public String toString() {
		return "OMEFirmware [Type = " + Type + ", Version = " + Version + "]";
	}
}
