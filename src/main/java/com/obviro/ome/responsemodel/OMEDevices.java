/*
 * Holds the array of devices bound from repeated Device children of a Devices element.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Devices")
public class OMEDevices {
	private OMEDevice[] Device;

	public OMEDevice[] getDevice() {
		return Device;
	}

	public void setDevice(OMEDevice[] device) {
		Device = device;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each device in order, or the text null when the array is unset.
		return "OMEDevices [Device=" + Arrays.toString(Device) + "]";
	}
}
