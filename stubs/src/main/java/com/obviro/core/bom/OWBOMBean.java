// Stand-in for the host's BOM API: a BOM row, a handle and its named properties.
package com.obviro.core.bom;

import java.util.LinkedHashMap;
import java.util.Map;

public class OWBOMBean {

	private final OWHandle handle;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public OWBOMBean(String oid) {
		handle = new OWHandle(oid);
	}

	public OWHandle getHandle() {
		return handle;
	}

	public Object get(String property) {
		return properties.get(property);
	}

	public OWBOMBean set(String property, Object value) {
		properties.put(property, value);
		return this;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + handle + " " + properties;
	}
}
