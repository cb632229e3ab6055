// Stand-in for the host's DSI object: edits, validates and saves one entity through its attributes.
package com.obviro.redcell.inventory.base;

import com.obviro.core.buscomp.datatransport.OWBCDTObjectValidationError;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.host.HostState;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;
import com.obviro.transport.attributes.Attribute;
import com.obviro.transport.layout.Layout;

import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AbstractBaseObject {

	protected BaseObjectImpl objImpl;
	protected String jobId;

	public AbstractBaseObject(String entityType) throws Exception {
		this(entityType, (IInvTxn56) null);
	}

	public AbstractBaseObject(String entityType, IInvTxn56 invTxn) throws Exception {
		objImpl = new BaseObjectImpl(entityType, null);
	}

	public AbstractBaseObject(String oid, String entityType, IInvTxn56 invTxn) throws Exception {
		Object entity = HostState.session().get(HostState.entityClass(entityType), oid);
		if (entity == null) {
			throw new IllegalArgumentException("No " + entityType + " " + oid);
		}
		objImpl = new BaseObjectImpl(entityType, entity);
	}

	public AbstractBaseObject(IDSIBaseEntity<?> entity, String entityType, IInvTxn56 invTxn) throws Exception {
		objImpl = new BaseObjectImpl(entityType, entity);
	}

	public AbstractBaseObject(AbstractBaseObject copy) throws Exception {
		objImpl = new BaseObjectImpl(copy.objImpl);
		jobId = copy.jobId;
	}

	public boolean isNew() {
		return objImpl.isNew();
	}

	/**
	 * Stores the given attribute name/value items; read-only attributes keep their values.
	 */
	public void storeAttributes(List pAttributes) {
		for (Object item : pAttributes) {
			Attribute attribute = (Attribute) item;
			if (!objImpl.readOnly.contains(attribute.getName())) {
				objImpl.setAttributeValue(attribute.getName(), attribute.getValue());
			}
		}
	}

	/**
	 * One error (RC_INVENTORY 1003) per mandatory attribute without a value.
	 */
	public IOWBCDTValidationError validate(IInvTxn56 invTxn) {
		OWBCDTObjectValidationError error = new OWBCDTObjectValidationError();
		for (String name : objImpl.mandatory) {
			if (StringUtils.isEmpty(ObjectUtils.toString(objImpl.getAttribute(name).getValue()))) {
				error.addValidationError("RC_INVENTORY", 1003, 3, new String[] { name });
			}
		}
		return error;
	}

	public IOWBCDTValidationError saveObject(IInvTxn56 invTxn) throws Exception {
		objImpl.save();
		return new OWBCDTObjectValidationError();
	}

	public Layout getLayout() {
		Layout layout = new Layout();
		buildLayout(layout);
		return layout;
	}

	protected abstract void buildLayout(Layout layout);
}
