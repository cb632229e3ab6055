// Stand-in for the host's import API: one imported item of an entity type.
package com.obviro.transport.importer.dto;

public class OWImportItem<T> {

	private final String entityType;
	private final T data;

	public OWImportItem(String entityType, T data) {
		this.entityType = entityType;
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
