// Stand-in for the host's validation result of one object.
package com.obviro.core.buscomp.interfaces;

public interface IOWBCDTObjectValidationError extends IOWBCDTValidationError {
}
