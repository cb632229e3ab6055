package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One agent entry of a device's inventory, kept as element text.
 */
@XmlRootElement(name = "Agent")
public class OMEAgent {
	private String Name;
	private String Version;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	/**
	 * For logging; an unset value prints as null.
	 */
	@Override
	public String toString() {
		return "OMEAgent [Name = " + Name + ", Version = " + Version + "]";
	}
}
