// Stand-in for the host's inventory API: saves and deletes inventory objects.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

import java.util.List;

public interface IDSIManager {

	IOWBCDTValidationError saveInvObject(IInvObject54 object, String jobID);

	void saveInvObjects(List<IInvObject54> objects, String jobID);

	void deleteInvObjects(String entityType, List<String> oids);
}
