// Stand-in for the host's layout API: a titled tab of attributes.
package com.obviro.transport.layout;

import java.util.List;

public class LayoutTab extends LayoutSection {

	private LayoutTab(String title, List<String> attributes) {
		super(title, attributes);
	}

	public static LayoutTab create(String title, List<String> attributes) {
		return new LayoutTab(title, attributes);
	}
}
