package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A wrapper for the repeated Software entries.
 */
@XmlRootElement(name = "Software")
public class OMESoftware1 {
	/**
	 * The field name matches the child element. It is null when none are present.
	 */
	private OMESoftware2[] Software;

	public OMESoftware2[] getSoftware() {
		return Software;
	}

	public void setSoftware(OMESoftware2[] Software) {
		this.Software = Software;
	}

	@Override
	public String toString() {
		return "OMESoftware1 [Software=" + Arrays.toString(Software) + "]";
	}
}
