package com.obviro.omei.inventory;

import com.obviro.ome.inventory.OMEController;

import java.util.List;

/**
 * Manages the OME controller: lookups, import and applying its settings.
 */
public interface IOMEControllerMgr {

	OMEController findOMEController();

	OMEController getById(String oid);

	List<OMEController> getAll();

	/**
	 * Tests use this to store a controller directly, without the editor's validation.
	 */
	OMEController importController(OMEController controller);

	void initialize();
}
