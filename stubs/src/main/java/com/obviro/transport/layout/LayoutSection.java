// Stand-in for the host's layout API: a titled section of attributes.
package com.obviro.transport.layout;

import java.util.List;

public class LayoutSection {

	private final String title;
	private final List<String> attributes;

	protected LayoutSection(String title, List<String> attributes) {
		this.title = title;
		this.attributes = attributes;
	}

	public static LayoutSection create(String title, List<String> attributes) {
		return new LayoutSection(title, attributes);
	}

	@Override
	public String toString() {
		return "[" + title + "] " + attributes;
	}
}
