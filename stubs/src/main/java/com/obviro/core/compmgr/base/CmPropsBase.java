// Stand-in for the host's component manager API: a component's identity.
package com.obviro.core.compmgr.base;

import java.util.Enumeration;

public abstract class CmPropsBase {

	private final String name;
	private final String version;
	private final String description;
	private final String copyright;
	private final String helpSet;
	private final String url;
	private final String[] requires;

	protected CmPropsBase(String name, String version, String description, long buildTime, String copyright, String helpSet, String helpId,
			String url, String licenseKey, String[] requires, String[] conflicts, String installDir, String uninstallDir, boolean hidden,
			boolean restartNeeded) {
		this.name = name;
		this.version = version;
		this.description = description;
		this.copyright = copyright;
		this.helpSet = helpSet;
		this.url = url;
		this.requires = requires;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public abstract String getPackageFileName();

	public abstract String getSchemaProductName();

	public abstract String getSchemaVersion();

	public abstract Enumeration getSchemaPackageEnum();

	@Override
	public String toString() {
		return name + " " + version + " (" + description + ", " + copyright + ", help " + helpSet + ", " + url + ", requires "
				+ String.join(",", requires) + ")";
	}
}
