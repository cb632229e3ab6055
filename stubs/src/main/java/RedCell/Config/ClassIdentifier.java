// Stand-in for the host's BOM bean of a device class (sysObjectID and its resync service).
package RedCell.Config;

import com.obviro.core.bom.OWBOMBean;

public class ClassIdentifier extends OWBOMBean {

	public ClassIdentifier(String oid) {
		super(oid);
	}
}
