/*
 * Wraps a Firmware root whose repeated children unmarshal into the firmware array; toString
 * renders that array for diagnostics.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Firmware")
public class OMEFirmwareList {
	
	private OMEFirmware[] Firmware;

	public OMEFirmware[] getFirmware() {
		return Firmware;
	}

	public void setFirmware(OMEFirmware[] Firmware) {
		this.Firmware = Firmware;
	}

	@Override
	public String toString() {
		return "OMEFirmwareList [Firmware=" + Arrays.toString(Firmware) + "]";
	}
}
