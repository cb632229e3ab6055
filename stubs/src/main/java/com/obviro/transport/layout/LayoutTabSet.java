// Stand-in for the host's layout API: a titled set of tabs.
package com.obviro.transport.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LayoutTabSet {

	private final String title;
	private final List<LayoutTab> tabs = new ArrayList<LayoutTab>();

	private LayoutTabSet(String title) {
		this.title = title;
	}

	public static LayoutTabSet create(String title) {
		return new LayoutTabSet(title);
	}

	public LayoutTabSet add(LayoutTab tab) {
		tabs.add(tab);
		return this;
	}

	@Override
	public String toString() {
		return "{" + title + "}\n  " + StringUtils.join(tabs, "\n  ");
	}
}
