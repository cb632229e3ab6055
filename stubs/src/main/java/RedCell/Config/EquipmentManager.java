// Stand-in for the host's BOM bean of a managed equipment.
package RedCell.Config;

import com.obviro.core.bom.OWBOMBean;

public class EquipmentManager extends OWBOMBean {

	public EquipmentManager(String oid) {
		super(oid);
	}

	public String getIPAddress() {
		return (String) get("IPAddress");
	}
}
