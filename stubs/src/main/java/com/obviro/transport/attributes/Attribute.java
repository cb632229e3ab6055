// Stand-in for the host's attribute API: a named attribute value of a DSI object.
package com.obviro.transport.attributes;

public class Attribute {

	private final String name;
	private Object value;

	public Attribute(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
