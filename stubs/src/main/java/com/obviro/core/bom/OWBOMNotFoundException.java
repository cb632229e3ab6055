// Stand-in for the host's BOM API: a single-result query found nothing.
package com.obviro.core.bom;

public class OWBOMNotFoundException extends OWBOMAPIException {

	private static final long serialVersionUID = 1L;

	public OWBOMNotFoundException(String message) {
		super(message);
	}
}
