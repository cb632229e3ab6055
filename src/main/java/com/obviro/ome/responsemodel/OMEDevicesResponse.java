/*
 * Outermost wrapper bound from a DevicesResponse element; it holds one DevicesResult, which in
 * turn holds the device list.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DevicesResponse")
public class OMEDevicesResponse {
	private OMEDevicesResult DevicesResult;

	public OMEDevicesResult getDevicesResult() {
		return DevicesResult;
	}

	public void setDevicesResult(OMEDevicesResult devicesResult) {
		this.DevicesResult = devicesResult;
	}

	@Override
	public String toString() {
		return "OMEDevicesResponse [DevicesResult = " + DevicesResult + "]";
	}
}
