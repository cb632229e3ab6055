// Stand-in for the host's attribute API: a string attribute and how it is edited.
package com.obviro.transport.attributes;

public class StringAttribute extends Attribute {

	private boolean multiLine;
	private boolean password;

	public StringAttribute(String name) {
		super(name, null);
	}

	public void setMultiLine() {
		multiLine = true;
	}

	public void setPassword() {
		password = true;
	}
}
