// Stand-in for the host's BOM API: the handle of a BOM bean, carrying its OID.
package com.obviro.core.bom;

public class OWHandle {

	private final String oid;

	public OWHandle(String oid) {
		this.oid = oid;
	}

	public String getOID() {
		return oid;
	}

	@Override
	public String toString() {
		return oid;
	}
}
