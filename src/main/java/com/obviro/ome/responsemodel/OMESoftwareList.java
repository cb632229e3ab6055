/*
 * Gathers the repeated children of a Software root into the software array; toString renders it
 * for logging.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Software")
public class OMESoftwareList {
	private OMESoftware[] Software;

	public OMESoftware[] getSoftware() {
		return Software;
	}

	public void setSoftware(OMESoftware[] Software) {
		this.Software = Software;
	}

	@Override
	public String toString() {
		return "OMESoftwareList [Software=" + Arrays.toString(Software) + "]";
	}
}
