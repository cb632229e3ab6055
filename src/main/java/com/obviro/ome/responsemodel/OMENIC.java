/*
 * Holds one network interface's manufacturer, MAC address, IP address and reachability flag as raw
 * strings. It is filled by field binding as a NIC element or as an entry of OMENICS.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NIC")
public class OMENIC {
	private String Manufacturer;
	private String MACAddress;
	private String IPAddress;
	/**
	 * Stored as text rather than a boolean, so callers compare the string itself; a missing
	 * element leaves it null.
	 */
	private String Pingable;
	public String getManufacturer() {
		return Manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}
	public String getMACAddress() {
		return MACAddress;
	}
	public void setMACAddress(String mACAddress) {
		MACAddress = mACAddress;
	}
	public String getIPAddress() {
		return IPAddress;
	}
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public String getPingable() {
		return Pingable;
	}
	public void setPingable(String pingable) {
		Pingable = pingable;
	}
	@Override
	public String toString() {
		return "OMENIC [Manufacturer = " + Manufacturer + ", MACAddress = " + MACAddress + ", IPAddress = " + IPAddress
				+ ", Pingable = " + Pingable + "]";
	}
}
