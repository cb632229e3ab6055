// Stand-in for the host's BOM client: stores changed BOM beans.
package com.obviro.core.bom;

public interface IOWBOMClient {

	void commitObject(Object bean) throws OWBOMAPIException;
}
