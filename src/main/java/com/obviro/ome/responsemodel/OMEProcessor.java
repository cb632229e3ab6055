/*
 * Describes one processor of a device, unmarshalled from a Processor element or from the list
 * inside OMEDocumentElement. The fields are bound directly by JAXB field access, and every value
 * stays the document's raw text, null when its element is absent.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Processor")
public class OMEProcessor {
	/**
	 * Shares its name with the field in OMEMemoryDevice, so the processor and memory entries of
	 * one DocumentElement can be related through it.
	 */
	private String DeviceId;
	private String ProcessorChassisIndex;
	private String ProcessorFamily;
	/**
	 * Both speeds are strings, so comparing "900" with "1200" as text ranks 900 higher; parse both
	 * values before checking current speed against max speed.
	 */
	private String ProcessorMaxSpeed;
	private String ProcessorCurrentSpeed;
	/**
	 * The index is text, so sorting it as strings misorders values at ten and above.
	 */
	private String ProcessorIndex;
	/**
	 * Status is kept as reported, with no mapping to an enum; callers must match the exact text.
	 */
	private String ProcessorStatus;
	private String ProcessorSteppingName;
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public String getProcessorChassisIndex() {
		return ProcessorChassisIndex;
	}
	public void setProcessorChassisIndex(String processorChassisIndex) {
		ProcessorChassisIndex = processorChassisIndex;
	}
	public String getProcessorFamily() {
		return ProcessorFamily;
	}
	public void setProcessorFamily(String processorFamily) {
		ProcessorFamily = processorFamily;
	}
	public String getProcessorMaxSpeed() {
		return ProcessorMaxSpeed;
	}
	public void setProcessorMaxSpeed(String processorMaxSpeed) {
		ProcessorMaxSpeed = processorMaxSpeed;
	}
	public String getProcessorCurrentSpeed() {
		return ProcessorCurrentSpeed;
	}
	public void setProcessorCurrentSpeed(String processorCurrentSpeed) {
		ProcessorCurrentSpeed = processorCurrentSpeed;
	}
	public String getProcessorIndex() {
		return ProcessorIndex;
	}
	public void setProcessorIndex(String processorIndex) {
		ProcessorIndex = processorIndex;
	}
	public String getProcessorStatus() {
		return ProcessorStatus;
	}
	public void setProcessorStatus(String processorStatus) {
		ProcessorStatus = processorStatus;
	}
	public String getProcessorSteppingName() {
		return ProcessorSteppingName;
	}
	public void setProcessorSteppingName(String processorSteppingName) {
		ProcessorSteppingName = processorSteppingName;
	}
	@Override
	public String toString() {
		return "OMEProcessor [DeviceId = " + DeviceId + ", ProcessorChassisIndex = " + ProcessorChassisIndex
				+ ", ProcessorFamily = " + ProcessorFamily + ", ProcessorMaxSpeed = " + ProcessorMaxSpeed
				+ ", ProcessorCurrentSpeed = " + ProcessorCurrentSpeed + ", ProcessorIndex = " + ProcessorIndex
				+ ", ProcessorStatus = " + ProcessorStatus + ", ProcessorSteppingName = " + ProcessorSteppingName + "]";
	}

}
