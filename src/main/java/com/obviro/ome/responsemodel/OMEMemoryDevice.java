/*
 * Describes one memory module as reported for a device, for unmarshalling from a MemoryDevice
 * element or from the list inside OMEDocumentElement. JAXB fills the fields directly because the
 * package uses field access, so the getters and setters serve the program's own code rather than
 * the binding. Every value stays as the raw text from the document, and any field whose element is
 * absent remains null.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MemoryDevice")
public class OMEMemoryDevice {
	/**
	 * Shares its name with the field in OMEProcessor, so memory and processor records taken from
	 * one DocumentElement can be matched on it.
	 */
	private String DeviceId;
	/**
	 * The indices are text, not numbers: sorting them as strings puts "10" before "2", so parse
	 * them with Integer.parseInt before ordering or comparing by value.
	 */
	private String MemoryDeviceChassisIndex;
	private String MemoryDeviceName;
	private String MemoryDeviceIndex;
	private String MemoryDeviceType;
	private String MemoryDeviceManufacturerName;
	private String MemoryDeviceFormFactor;
	/**
	 * Size is unparsed text with no unit recorded here; convert it before any arithmetic and
	 * expect a NumberFormatException when the reported text is not purely numeric.
	 */
	private String MemoryDeviceSize;
	private String MemoryDevicePartNumberName;
	private String MemoryDeviceSerialNumberName;
	
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public String getMemoryDeviceChassisIndex() {
		return MemoryDeviceChassisIndex;
	}
	public void setMemoryDeviceChassisIndex(String memoryDeviceChassisIndex) {
		MemoryDeviceChassisIndex = memoryDeviceChassisIndex;
	}
	public String getMemoryDeviceName() {
		return MemoryDeviceName;
	}
	public void setMemoryDeviceName(String memoryDeviceName) {
		MemoryDeviceName = memoryDeviceName;
	}
	public String getMemoryDeviceIndex() {
		return MemoryDeviceIndex;
	}
	public void setMemoryDeviceIndex(String memoryDeviceIndex) {
		MemoryDeviceIndex = memoryDeviceIndex;
	}
	public String getMemoryDeviceType() {
		return MemoryDeviceType;
	}
	public void setMemoryDeviceType(String memoryDeviceType) {
		MemoryDeviceType = memoryDeviceType;
	}
	public String getMemoryDeviceManufacturerName() {
		return MemoryDeviceManufacturerName;
	}
	public void setMemoryDeviceManufacturerName(String memoryDeviceManufacturerName) {
		MemoryDeviceManufacturerName = memoryDeviceManufacturerName;
	}
	public String getMemoryDeviceFormFactor() {
		return MemoryDeviceFormFactor;
	}
	public void setMemoryDeviceFormFactor(String memoryDeviceFormFactor) {
		MemoryDeviceFormFactor = memoryDeviceFormFactor;
	}
	public String getMemoryDeviceSize() {
		return MemoryDeviceSize;
	}
	public void setMemoryDeviceSize(String memoryDeviceSize) {
		MemoryDeviceSize = memoryDeviceSize;
	}
	public String getMemoryDevicePartNumberName() {
		return MemoryDevicePartNumberName;
	}
	public void setMemoryDevicePartNumberName(String memoryDevicePartNumberName) {
		MemoryDevicePartNumberName = memoryDevicePartNumberName;
	}
	public String getMemoryDeviceSerialNumberName() {
		return MemoryDeviceSerialNumberName;
	}
	public void setMemoryDeviceSerialNumberName(String memoryDeviceSerialNumberName) {
		MemoryDeviceSerialNumberName = memoryDeviceSerialNumberName;
	}
	@Override
	public String toString() {
		// Null fields appear as "null" through string concatenation, so a missing element shows up
		// in the log instead of throwing.
		return "OMEMemoryDevice [DeviceId = " + DeviceId + ", MemoryDeviceChassisIndex = " + MemoryDeviceChassisIndex
				+ ", MemoryDeviceName = " + MemoryDeviceName + ", MemoryDeviceIndex = " + MemoryDeviceIndex
				+ ", MemoryDeviceType = " + MemoryDeviceType + ", MemoryDeviceManufacturerName = "
				+ MemoryDeviceManufacturerName + ", MemoryDeviceFormFactor = " + MemoryDeviceFormFactor
				+ ", MemoryDeviceSize = " + MemoryDeviceSize + ", MemoryDevicePartNumberName = "
				+ MemoryDevicePartNumberName + ", MemoryDeviceSerialNumberName = " + MemoryDeviceSerialNumberName
				+ "]";
	}
}
