/*
 * Collects the repeated NIC children of a NICS root into one array, which stays null when there
 * are none.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NICS")
public class OMENICS {
	private OMENIC[] NIC;

	public OMENIC[] getNIC() {
		return NIC;
	}

	public void setNIC(OMENIC[] NIC) {
		this.NIC = NIC;
	}

	@Override
	public String toString() {
		return "OMENICS [NIC=" + Arrays.toString(NIC) + "]";
	}
	
}
