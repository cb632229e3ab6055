/*
 * Describes one software entry for JAXB under the Software root element, with description, version
 * and type read and written through its getters and setters.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * OMESoftwareList declares the same root name; this is one software entry inside it.
 */
@XmlRootElement(name = "Software")
public class OMESoftware {
	private String Description;
	private String Version;
	private String Type;
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	@Override
	public String toString() {
		// Lists all three fields, printing null for any never set.
		return "OMESoftware [Description = " + Description + ", Version = " + Version + ", Type = " + Type + "]";
	}
}
