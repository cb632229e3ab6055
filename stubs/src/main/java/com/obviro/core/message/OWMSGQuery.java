// Stand-in for the host's message catalogue: texts from the message files, else category:id.
package com.obviro.core.message;

import com.obviro.host.HostState;

import java.text.MessageFormat;

public final class OWMSGQuery {

	private OWMSGQuery() {
	}

	public static String fetchMessage(String category, long msgId, Object... args) {
		String text = HostState.message(category + "." + msgId);
		return text == null ? category + ":" + msgId : MessageFormat.format(text, args);
	}
}
