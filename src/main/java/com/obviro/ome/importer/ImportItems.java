/*
 * Serializable container for the wrapped import items, each pairing an entity-type string with its
 * payload; the import alias maps the list to "OmeItems".
 */
package com.obviro.ome.importer;

import com.obviro.transport.importer.annotations.ImportAlias;

import java.io.Serializable;
import java.util.List;

public class ImportItems implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@ImportAlias("OmeItems")
	List<ImportItemWrapper<Serializable>> items;
	
	public List<ImportItemWrapper<Serializable>> getItems() {
		return items;
	}

	public void setItems(List<ImportItemWrapper<Serializable>> items) {
		this.items = items;
	}
}
