/*
 * Imports and exports controller records as bundle items. Import sorts the wrapped items so known
 * types come first, then hands each one to an OMEBeanSupplier and stops at the first failure,
 * copying the supplier's message, error code and cause into this importer's inherited fields.
 * Export configures a supplier with an entity type, fetches beans by oid (or all of them when none
 * are given), wraps each bean with that type and renders the list as XML through the inherited
 * import/export service.
 */
package com.obviro.ome.importer;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.interfaces.importer.AbstractBundleItemImporter;
import com.obviro.transport.importer.dto.OWImportItem;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class OMEBeanImporterExporter extends AbstractBundleItemImporter<ImportItems>{

	
	static Logger LOG = Logger.getLogger(OMEBeanImporterExporter.class);
	
	public void importItem(OWImportItem<ImportItems> item, String seedOwner) {
		boolean success;
		
		if(item == null)
			return;
		
		// A null item, null data, a null list and an empty list all end the import with nothing
		// done.
		if(item.getData() == null || item.getData().getItems() == null || item.getData().getItems().size() <=0)
			return;


		OMEBeanSupplier beanSupplier = Factory.getInstance(OMEBeanSupplier.class);
		
		// Sorting uses ImportItemWrapper.compareTo, so controller items come before items of any
		// other type.
		Collections.sort(item.getData().getItems());
		for (ImportItemWrapper<Serializable> controller : item.getData().getItems()) {
			
			success=beanSupplier.createUpdateController(controller.getType(), controller.getItem());
			if (!success) {
				this.message = beanSupplier.getMessage();
				this.errorCode = beanSupplier.getErrorCode();
				this.causebBy = beanSupplier.getCausedBy();
				// Items after the first failure are not imported.
				break;
			}
		}
	}
	
	public String exportXML(ImportItems model, String entityType) {
		return getImportExportService(true).toXMLItems(entityType, Lists.newArrayList(model));
	}
	
	@Override
	public String exportXML(ImportItems model) {
		return exportXML(model,"OME-Controller");
	}

	/**
	 * Export all items
	 */
	public String exportAllToXML(String entityType) {
		return doExportXML(null, entityType);
	}
	
	/**
	 * Based on the oids, export the list of items as XML
	 */
	public String exportXML(List<String> oids) {
		String entityType=null;
		if(oids !=null && oids.size()>0) {
			entityType = oids.get(0);
			// The entity type is the text before the first colon of the first oid, e.g.
			// "OME-Controller:42" gives "OME-Controller"; every oid is then looked up under that
			// single type.
			entityType = entityType.substring(0,entityType.indexOf(":"));
		}
		
		return doExportXML(oids, entityType);
	}
	
	private String doExportXML(List<String> oids, String entityType) {
		ImportItems model = new ImportItems();
		List<ImportItemWrapper<Serializable>> items = Lists.newArrayList();
		
		OMEBeanSupplier beanSupplier = Factory.getInstance(OMEBeanSupplier.class);
		
		beanSupplier.setEntityType(entityType);
		
		List<Serializable> pojos = beanSupplier.find(oids);
		if (pojos != null) {
			
			for(Serializable p : pojos){
				items.add(new ImportItemWrapper<Serializable>(entityType, p));
			}
		}
		model.setItems(items);
		return exportXML(model, entityType);
	}
}
