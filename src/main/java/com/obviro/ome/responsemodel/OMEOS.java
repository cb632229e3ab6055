package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * OMEOSList declares the same root name. Which class a document is read into depends on the class
 * given to the unmarshaller.
 */
@XmlRootElement(name = "OS")
public class OMEOS {
	/**
	 * All four values are raw text and are null when missing.
	 */
	private String Name;
	private String Type;
	/**
	 * An empty ServicePackVersion drops the SP part of the reported text: "Vers 6.1.7601 SP 1"
	 * becomes "Vers 6.1.7601".
	 */
	private String ServicePackVersion;
	private String Revision;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getServicePackVersion() {
		return ServicePackVersion;
	}
	public void setServicePackVersion(String servicePackVersion) {
		ServicePackVersion = servicePackVersion;
	}
	public String getRevision() {
		return Revision;
	}
	public void setRevision(String revision) {
		Revision = revision;
	}
	/**
	 * For logging; an unset value prints as null.
	 */
	@Override
	public String toString() {
		return "OMEOS [Name = " + Name + ", Type = " + Type + ", ServicePackVersion = " + ServicePackVersion
				+ ", Revision = " + Revision + "]";
	}

}
