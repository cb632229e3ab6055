// Stand-in for the host's validation result: the errors added to it, with their message texts.
package com.obviro.core.buscomp.datatransport;

import com.obviro.core.buscomp.interfaces.IOWBCDTObjectValidationError;
import com.obviro.core.message.OWMSGQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OWBCDTObjectValidationError implements IOWBCDTObjectValidationError {

	private final List<String> texts = new ArrayList<String>();
	private final List<Integer> severities = new ArrayList<Integer>();

	public void addValidationError(String category, long msgId, int severity, String[] args) {
		texts.add(OWMSGQuery.fetchMessage(category, msgId, args));
		severities.add(severity);
	}

	@Override
	public boolean isErrorSeverity() {
		return !texts.isEmpty();
	}

	@Override
	public String getMessageText() {
		return StringUtils.join(texts, "\n");
	}

	@Override
	public String getExtendedMessageTextFilteredBySeverity(int severity) {
		List<String> filtered = new ArrayList<String>();
		for (int i = 0; i < texts.size(); i++) {
			if (severities.get(i) >= severity) {
				filtered.add(texts.get(i));
			}
		}
		return StringUtils.join(filtered, "\n");
	}
}
