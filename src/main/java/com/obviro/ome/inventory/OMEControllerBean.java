/*
 * Persistent JPA entity for one controller connection in table ome_controller, also exposed
 * through the DSI annotations as entity type "OME-Controller". It stores the connection's name,
 * url, user name, password, description, certificate, polling and enabled flags. The keyValue
 * column copies url through calculateUniqueKey, and both setName and setUrl call that method, so
 * keyValue equals url after either setter runs.
 */
package com.obviro.ome.inventory;

import com.obviro.common.domain.EntityType;
import com.obviro.common.domain.IAggregateRoot;
import com.obviro.redcell.dsi.entities.BaseDSIEntity;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.interfaces.dsi.annotations.AccessType;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDefaultPresentation;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.redcell.interfaces.dsi.annotations.EntityProp;
import com.obviro.transport.attributes.DataType;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "ome_controller")
@EntityType("OME-Controller")
@DSIEntity(entityType = "OME-Controller", objectClass = "com.obviro.ome.inventory.OMEControllerInvObject", props = EntityProp.AUDIT_ACTIVITY, category = "Systems Integration Records", permission = "OME:OMEController")
@DSIDefaultPresentation(attrs = { "com.obviro.ome.inventory.OMEControllerBean_name", "com.obviro.ome.inventory.OMEControllerBean_description",
		"com.obviro.ome.inventory.OMEControllerBean_url" }, filter = "string com.obviro.ome.inventory.OMEControllerBean_name contains ''")
public class OMEControllerBean extends BaseDSIEntity<OMEControllerBean> implements IDSIBaseEntity<OMEControllerBean>, IAggregateRoot<OMEControllerBean> {

	private static final long serialVersionUID = 1L;
	public static final String FLD_URL = "url";
	public static final String FLD_UUID = "uuid";
	public static final String FLD_NAME = "name";
	// Required; the inventory object fills it with a random UUID for new records and marks it
	// read-only.
	@DSIAttribute(type = DataType.STRING)
	@Column(nullable = false)
	private String uuid;
	// Kept equal to url by calculateUniqueKey; no setter assigns it directly.
	@Column(unique = true, nullable = true)
	/* keyValue helps enforce uniqueness */
	@DSIAttribute(type = DataType.STRING)
	private String keyValue; //same as url
	// The name is required and must be unique across all controller rows.
	@DSIAttribute(type = DataType.STRING)
	@Column(nullable = false, unique = true)
	private String name;
	@Column(unique = true, nullable = true)
	@DSIAttribute(type = DataType.STRING)
	private String url; 
	// Stored in column userName rather than a column named after the field.
	@Column(name = "userName")
	@DSIAttribute(type = DataType.STRING)
	private String user;
	@DSIAttribute(type = DataType.BOOL)
	private boolean bypassInvalidCert;
	// Marked MASKED for DSI access, and the inventory object also shows it as a password field.
	@DSIAttribute(type = DataType.STRING, access= AccessType.MASKED)
	private String password;
	@DSIAttribute(type = DataType.STRING)
	private String description;
	@DSIAttribute(type = DataType.BOOL)
	private boolean pollForAlerts;
	// Transient, so it is never persisted and only carries the choice through one save; the
	// inventory object reads it after saving to decide whether to start discovery.
	@DSIAttribute(type = DataType.BOOL)
	@Transient 
	private boolean executeOnSave;
	@DSIAttribute(type = DataType.BOOL)
	private boolean enabled;
	
	public String getUuid() {
		return uuid;
	}

	public String getKeyValue() {
		return keyValue;
	}
	
	public String getName() {
		return name;
	}
	
	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getDescription() {
		return description;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	// Recomputing here leaves keyValue's value unchanged, because keyValue depends only on url.
	public void setName(String name) {
		this.name = name;
		calculateUniqueKey();
	}

	public void setUrl(String url) {
		this.url = url;
		calculateUniqueKey();
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Replaces any existing uuid with a new random one.
	public void assignUuid() {
		setUuid(UUID.randomUUID().toString());
	}
	
	// keyValue copies url as is, including null.
	public void calculateUniqueKey() {
		keyValue = url;
	}

	public boolean isBypassInvalidCert() {
		return bypassInvalidCert;
	}

	public void setBypassInvalidCert(boolean bypassInvalidCert) {
		this.bypassInvalidCert = bypassInvalidCert;
	}

	public boolean isPollForAlerts() {
		return pollForAlerts;
	}

	public void setPollForAlerts(boolean pollForAlerts) {
		this.pollForAlerts = pollForAlerts;
	}

	public boolean isExecuteOnSave() {
		return executeOnSave;
	}

	public void setExecuteOnSave(boolean executeOnSave) {
		this.executeOnSave = executeOnSave;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
