/*
 * Looks up and imports controllers for the importer/exporter. The entity type must be set before
 * find is called, because it selects the lookup that find performs. The message, error code and
 * cause fields hold the outcome of the last createUpdateController call, and the caller reads them
 * after a failure.
 */
package com.obviro.ome.importer;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.ome.inventory.OMEController;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class OMEBeanSupplier {
	static final Logger log4j = Logger.getLogger(OMEBeanSupplier.class);
	
	private String entityType;
	
	@Inject
	protected Throwable causedBy;
	
	protected String message;
	protected String errorCode;
	
	public void setEntityType(String entityType) {
		this.entityType=entityType;
	}
	
	public String getEntityType() {
		return entityType;
	}
	
	public List<Serializable> find(List<String> oids) {
		// Duplicate oids collapse in the set, so each controller is fetched once; a null list
		// becomes an empty set, which getBeans treats as "find all".
		Set<String> oidSet = Sets.newHashSet();
		if (oids != null) {
			oidSet.addAll(oids);
		}
		return getBeans(oidSet);
	}
	
	public Throwable getCausedBy() {
		return causedBy;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorCode() {
		return errorCode;
	}
	
	private List<Serializable> getBeans(Set<String> oids) {
		boolean findAll = false;
        if (oids == null || oids.size() == 0) {
            findAll = true;
        }
        List<Serializable> controllers = Lists.newArrayList();
		// A null entity type becomes an empty string, so it, like any type other than
		// "OME-Controller", yields an empty list.
		switch(StringUtils.defaultString(entityType)) {
		case "OME-Controller":

				IOMEControllerMgr mgr = Factory.getInstance(IOMEControllerMgr.class);
				
				if (findAll){
					try {
						controllers.addAll(mgr.getAll());
					} catch (Exception e) {
						log4j.error("Error exporting all ns descriptors", e);
					}
				}
				else {
					for (String oid : oids) {
						// Each lookup failure is logged and skipped, so the result can hold fewer
						// controllers than the oids requested.
						try {
							OMEController controller = mgr.getById(oid);
							if (controller != null) {
								controllers.add(controller);
							}
						} catch (Exception e) {
							log4j.error("Error exporting selected controller", e);
						}
					}
				}
				break;
			default:
				break;
			
		}
		return controllers;
	}
	
	public boolean createUpdateController(String entityType, Serializable controller) {
		boolean retVal = true;
		
		// A null type fails with a message; a non-null type other than "OME-Controller" returns
		// true without importing anything.
		if(entityType==null) {
			retVal = false;
			message = "Import item has no entity type";
		}
		else if(entityType.equals("OME-Controller")) {
			IOMEControllerMgr mgr = Factory.getInstance(IOMEControllerMgr.class);
			mgr.importController((OMEController)controller);
		}
		return retVal;
	}
}
