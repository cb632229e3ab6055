/*
 * Holds the settings of one OME controller as a serializable value: identity, timestamps,
 * connection URL, credentials and three flags. Each fluent method assigns one field and returns
 * this, so a controller is built in one chain, e.g. new
 * OMEController().oid(...).name(...).enabled(true), as the discovery tests do; the getters read
 * the values back. A field never set stays null, and a flag never set stays false.
 */
package com.obviro.ome.inventory;

import java.io.Serializable;
import java.util.Date;

/**
 * Domain object of one OME controller, as the manager hands it out and imports it.
 */
public class OMEController implements Serializable {

	private static final long serialVersionUID = 1L;
	private String oid;
	private Date created;
	private Date updated;
	private String description;
	private String name;
	private String uuid;
	private String password;
	private String user;
	private String url;
	private String keyValue;
	/**
	 * The three flags default to false, so a controller built without enabled(true) counts as
	 * disabled; the discovery tests show a disabled controller stops both discovery and resync.
	 */
	private boolean bypassInvalidCert;
	private boolean pollForAlerts;
	private boolean enabled;

	public OMEController oid(String oid) {
		this.oid = oid;
		return this;
	}

	public OMEController created(Date created) {
		this.created = created;
		return this;
	}

	public OMEController updated(Date updated) {
		this.updated = updated;
		return this;
	}

	public OMEController description(String description) {
		this.description = description;
		return this;
	}

	public OMEController name(String name) {
		this.name = name;
		return this;
	}

	public OMEController uuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	public OMEController password(String password) {
		this.password = password;
		return this;
	}

	public OMEController user(String user) {
		this.user = user;
		return this;
	}

	public OMEController url(String url) {
		this.url = url;
		return this;
	}

	public OMEController keyValue(String keyValue) {
		this.keyValue = keyValue;
		return this;
	}

	public OMEController bypassInvalidCert(boolean bypassInvalidCert) {
		this.bypassInvalidCert = bypassInvalidCert;
		return this;
	}

	public OMEController pollForAlerts(boolean pollForAlerts) {
		this.pollForAlerts = pollForAlerts;
		return this;
	}

	public OMEController enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public String getOid() {
		return oid;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUuid() {
		return uuid;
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

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isBypassInvalidCert() {
		return bypassInvalidCert;
	}

	public boolean isPollForAlerts() {
		return pollForAlerts;
	}
}
