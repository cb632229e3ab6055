// Stand-in for the host's validation result.
package com.obviro.core.buscomp.interfaces;

public interface IOWBCDTValidationError {

	boolean isErrorSeverity();

	String getMessageText();

	String getExtendedMessageTextFilteredBySeverity(int severity);
}
