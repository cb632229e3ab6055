/*
 * Carries one alert bound from an Alert XML element: twenty-two string fields, each with a plain
 * getter and setter, plus a toString that prints them all. No field is parsed or validated here,
 * so flags, trap ids and times stay as the text received and any conversion is up to the caller.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Alert")
public class OMEAlert{
    /**
     * The SNMP enterprise OID and both trap IDs are kept as strings, so numeric comparison needs
     * parsing by the caller.
     */
    private String SNMPEnterpriseOID;
    /**
     * IsInband and IsIdrac are flags held as strings, not booleans; a missing value is null rather
     * than false.
     */
    private String IsInband;
    private String SNMPGenericTrapID;
    private String DeviceName;
    private String DeviceTypeName;
    private String IsIdrac;
    private String Message;
    private String OSName;
    private String DeviceType;
    private String DeviceSystemModelType;
    private String Status;
    private String EventSource;
    private String SNMPSpecificTrapID;
    private String DeviceServiceTag;
    private String Severity;
    /**
     * Time is kept as unparsed text; no format is assumed or checked here.
     */
    private String Time;
    private String SourceName;
    private String DeviceIdentifier;
    private String Id;
    /**
     * Package is a legal field name because Java keywords are lowercase and it begins with a
     * capital letter.
     */
    private String Package;
    private String DeviceNodeId;
    private String EventCategory;

    public String getSNMPEnterpriseOID() {
		return SNMPEnterpriseOID;
	}

	public void setSNMPEnterpriseOID(String sNMPEnterpriseOID) {
		SNMPEnterpriseOID = sNMPEnterpriseOID;
	}

	public String getIsInband() {
		return IsInband;
	}

	public void setIsInband(String isInband) {
		IsInband = isInband;
	}

	public String getSNMPGenericTrapID() {
		return SNMPGenericTrapID;
	}

	public void setSNMPGenericTrapID(String sNMPGenericTrapID) {
		SNMPGenericTrapID = sNMPGenericTrapID;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public String getDeviceTypeName() {
		return DeviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		DeviceTypeName = deviceTypeName;
	}

	public String getIsIdrac() {
		return IsIdrac;
	}

	public void setIsIdrac(String isIdrac) {
		IsIdrac = isIdrac;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getOSName() {
		return OSName;
	}

	public void setOSName(String oSName) {
		OSName = oSName;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getDeviceSystemModelType() {
		return DeviceSystemModelType;
	}

	public void setDeviceSystemModelType(String deviceSystemModelType) {
		DeviceSystemModelType = deviceSystemModelType;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getEventSource() {
		return EventSource;
	}

	public void setEventSource(String eventSource) {
		EventSource = eventSource;
	}

	public String getSNMPSpecificTrapID() {
		return SNMPSpecificTrapID;
	}

	public void setSNMPSpecificTrapID(String sNMPSpecificTrapID) {
		SNMPSpecificTrapID = sNMPSpecificTrapID;
	}

	public String getDeviceServiceTag() {
		return DeviceServiceTag;
	}

	public void setDeviceServiceTag(String deviceServiceTag) {
		DeviceServiceTag = deviceServiceTag;
	}

	public String getSeverity() {
		return Severity;
	}

	public void setSeverity(String severity) {
		Severity = severity;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getSourceName() {
		return SourceName;
	}

	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}

	public String getDeviceIdentifier() {
		return DeviceIdentifier;
	}

	public void setDeviceIdentifier(String deviceIdentifier) {
		DeviceIdentifier = deviceIdentifier;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is named package1 because lowercase package is a reserved word and cannot be
	 * used as an identifier.
	 */
	public void setPackage(String package1) {
		Package = package1;
	}

	public String getDeviceNodeId() {
		return DeviceNodeId;
	}

	public void setDeviceNodeId(String deviceNodeId) {
		DeviceNodeId = deviceNodeId;
	}

	public String getEventCategory() {
		return EventCategory;
	}

	public void setEventCategory(String eventCategory) {
		EventCategory = eventCategory;
	}

	@Override
    public String toString() {
        // Lists all fields in declaration order; unset fields print as the text null.
        return "OMEAlert ["
        		+ "SNMPEnterpriseOID = "+SNMPEnterpriseOID+
        		", IsInband = "+IsInband+
        		", SNMPGenericTrapID = "+SNMPGenericTrapID+
        		", DeviceName = "+DeviceName+
        		", DeviceTypeName = "+DeviceTypeName+
        		", IsIdrac = "+IsIdrac+
        		", Message = "+Message+
        		", OSName = "+OSName+
        		", DeviceType = "+DeviceType+
        		", DeviceSystemModelType = "+DeviceSystemModelType+
        		", Status = "+Status+
        		", EventSource = "+EventSource+
        		", SNMPSpecificTrapID = "+SNMPSpecificTrapID+
        		", DeviceServiceTag = "+DeviceServiceTag+
        		", Severity = "+Severity+
        		", Time = "+Time+
        		", SourceName = "+SourceName+
        		", DeviceIdentifier = "+DeviceIdentifier+
        		", Id = "+Id+
        		", Package = "+Package+
        		", DeviceNodeId = "+DeviceNodeId+
        		", EventCategory = "+EventCategory+
        		"]";
    }
}
