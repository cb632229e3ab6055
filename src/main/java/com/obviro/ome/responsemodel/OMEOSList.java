package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A wrapper whose nested OS children become OMEOS entries.
 */
@XmlRootElement(name = "OS")
public class OMEOSList {
	
	/**
	 * This is null when no nested OS elements exist.
	 */
	private OMEOS[] OS;

	/**
	 * Returns the array itself, not a copy.
	 */
	public OMEOS[] getOS() {
		return OS;
	}

	public void setOS(OMEOS[] OS) {
		this.OS = OS;
	}

	@Override
	public String toString() {
		// Prints "null" when the wrapper had no OS entries.
		return "OMEOSList [OS=" + Arrays.toString(OS) + "]";
	}
	
}
