// Stand-in for the host's BOM API: a BOM query or update failed.
package com.obviro.core.bom;

public class OWBOMAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWBOMAPIException(String message) {
		super(message);
	}
}
