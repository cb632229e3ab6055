package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A wrapper whose nested OS children become OMEOS2 entries.
 */
@XmlRootElement(name = "OS")
public class OMEOS1 {
	
	/**
	 * This is null when no nested OS elements exist.
	 */
	private OMEOS2[] OS;

	public OMEOS2[] getOS() {
		return OS;
	}

	public void setOS(OMEOS2[] OS) {
		this.OS = OS;
	}

	@Override
	public String toString() {
		return "OMEOS1 [OS=" + Arrays.toString(OS) + "]";
	}
	
}
