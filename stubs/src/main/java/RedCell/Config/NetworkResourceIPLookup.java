// Stand-in for the host's BOM bean that tells which equipment holds an IP address.
package RedCell.Config;

import com.obviro.core.bom.OWBOMBean;

public class NetworkResourceIPLookup extends OWBOMBean {

	public NetworkResourceIPLookup(String oid) {
		super(oid);
	}
}
