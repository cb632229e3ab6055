package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML root wrapping one inventory result.
 */
@XmlRootElement(name = "DeviceInventoryResponse")
public class OMEDeviceInventoryResponse{
    public OMEDeviceInventoryResult getDeviceInventoryResult() {
		return DeviceInventoryResult;
	}

	/**
	 * The setter name does not match the getter, so bean-style binding sees no setter for
	 * DeviceInventoryResult.
	 */
	public void setDeviceInventory2Result(OMEDeviceInventoryResult deviceInventoryResult) {
		DeviceInventoryResult = deviceInventoryResult;
	}

	private OMEDeviceInventoryResult DeviceInventoryResult;

    @Override
    public String toString()
    {
        return "OMEDeviceInventoryResponse [DeviceInventoryResult = "+DeviceInventoryResult+"]";
    }
}
