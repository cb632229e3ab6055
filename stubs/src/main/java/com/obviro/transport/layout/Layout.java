// Stand-in for the host's layout API: the containers an editor shows, printable.
package com.obviro.transport.layout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Layout {

	private final List<Object> containers = new ArrayList<Object>();

	public void addContainer(Object container) {
		containers.add(container);
	}

	@Override
	public String toString() {
		return StringUtils.join(containers, "\n");
	}
}
