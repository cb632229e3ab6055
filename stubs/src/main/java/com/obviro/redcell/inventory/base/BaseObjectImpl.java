// Stand-in for the host's DSI object state: the entity class's attributes, their rules, and the stored entity.
package com.obviro.redcell.inventory.base;

import com.obviro.host.HostState;
import com.obviro.redcell.dsi.entities.BaseDSIEntity;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.rci.inventory.base.IInvTxn;
import com.obviro.transport.attributes.Attribute;
import com.obviro.transport.attributes.DataType;
import com.obviro.transport.attributes.StringAttribute;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BaseObjectImpl {

	private final String entityType;
	private final Class<?> entityClass;
	private final Map<Field, Attribute> attributes = new LinkedHashMap<Field, Attribute>();
	final Set<String> readOnly = new LinkedHashSet<String>();
	final Set<String> mandatory = new LinkedHashSet<String>();
	final Set<String> affectsEdits = new LinkedHashSet<String>();
	private BaseDSIEntity<?> entity;

	BaseObjectImpl(String entityType, Object entity) throws IllegalAccessException {
		this.entityType = entityType;
		this.entityClass = HostState.entityClass(entityType);
		this.entity = (BaseDSIEntity<?>) entity;
		for (Class<?> type = entityClass; type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				DSIAttribute annotation = field.getAnnotation(DSIAttribute.class);
				if (annotation != null) {
					field.setAccessible(true);
					String name = entityClass.getName() + "_" + field.getName();
					Attribute attribute = annotation.type() == DataType.STRING ? new StringAttribute(name) : new Attribute(name, null);
					if (annotation.type() == DataType.BOOL) {
						attribute.setValue(Boolean.FALSE);
					}
					if (entity != null) {
						attribute.setValue(field.get(entity));
					}
					attributes.put(field, attribute);
				}
			}
		}
	}

	BaseObjectImpl(BaseObjectImpl copy) throws IllegalAccessException {
		this(copy.entityType, copy.entity);
		for (Map.Entry<Field, Attribute> entry : copy.attributes.entrySet()) {
			attributes.get(entry.getKey()).setValue(entry.getValue().getValue());
		}
		readOnly.addAll(copy.readOnly);
		mandatory.addAll(copy.mandatory);
		affectsEdits.addAll(copy.affectsEdits);
	}

	public boolean isNew() {
		return entity == null;
	}

	public Attribute getAttribute(String name) {
		for (Attribute attribute : attributes.values()) {
			if (attribute.getName().equals(name)) {
				return attribute;
			}
		}
		throw new IllegalArgumentException("No attribute " + name);
	}

	public StringAttribute getStringAttr(String name) {
		return (StringAttribute) getAttribute(name);
	}

	public void setAttributeValue(String name, Object value) {
		getAttribute(name).setValue(value);
	}

	public void readOnlyAttributes(String[] names) {
		Collections.addAll(readOnly, names);
	}

	public void affectEditsAttributes(String[] names) {
		Collections.addAll(affectsEdits, names);
	}

	public void mandatoryAttributes(String[] names) {
		Collections.addAll(mandatory, names);
	}

	public void optionalAttributes(String[] names) {
		for (String name : names) {
			mandatory.remove(name);
		}
	}

	/**
	 * The defaults set so far are the object's starting values; the host has nothing more to do.
	 */
	public void initializationComplete() {
	}

	@SuppressWarnings("unchecked")
	public <T> IDSIBaseEntity<T> getHibernateEntity(IInvTxn txn) {
		return (IDSIBaseEntity<T>) entity;
	}

	/**
	 * Assigns the OID when new, copies every attribute value into the entity (transient ones too),
	 * stamps created/updated and saves the entity when the unit of work commits.
	 */
	void save() throws ReflectiveOperationException {
		boolean isNew = entity == null;
		if (isNew) {
			entity = (BaseDSIEntity<?>) entityClass.getDeclaredConstructor().newInstance();
			entity.setOid(HostState.nextOid(entityType));
		}
		for (Map.Entry<Field, Attribute> entry : attributes.entrySet()) {
			Object value = entry.getValue().getValue();
			if (value != null || !entry.getKey().getType().isPrimitive()) {
				entry.getKey().set(entity, value);
			}
		}
		Date now = new Date();
		if (isNew) {
			entity.setCreated(now);
		}
		entity.setUpdated(now);
		HostState.saveOnCommit(entity);
	}
}
