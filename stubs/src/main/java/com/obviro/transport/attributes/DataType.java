// Stand-in for the host's attribute API: attribute data types.
package com.obviro.transport.attributes;

public enum DataType {
	STRING, BOOL, DATE
}
