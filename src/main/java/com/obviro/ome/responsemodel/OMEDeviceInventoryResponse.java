/*
 * Top-level wrapper bound from a DeviceInventoryResponse element; it holds one inventory result.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DeviceInventoryResponse")
public class OMEDeviceInventoryResponse{
    public OMEDeviceInventoryResult getDeviceInventoryResult() {
		return DeviceInventoryResult;
	}

	public void setDeviceInventoryResult(OMEDeviceInventoryResult deviceInventoryResult) {
		DeviceInventoryResult = deviceInventoryResult;
	}

	/**
	 * Declared after its accessors; placement does not change how it is bound or printed.
	 */
	private OMEDeviceInventoryResult DeviceInventoryResult;

    @Override
    public String toString()
    {
        return "OMEDeviceInventoryResponse [DeviceInventoryResult = "+DeviceInventoryResult+"]";
    }
}
