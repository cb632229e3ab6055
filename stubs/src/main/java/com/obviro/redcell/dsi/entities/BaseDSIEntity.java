// Stand-in for the host's DSI API: base of stored entities, keyed by their OID "<entityType>:<n>".
package com.obviro.redcell.dsi.entities;

import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.transport.attributes.DataType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BaseDSIEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	private String id;
	@DSIAttribute(type = DataType.DATE)
	private Date created;
	@DSIAttribute(type = DataType.DATE)
	private Date updated;

	public String getOid() {
		return id;
	}

	public void setOid(String oid) {
		this.id = oid;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
}
