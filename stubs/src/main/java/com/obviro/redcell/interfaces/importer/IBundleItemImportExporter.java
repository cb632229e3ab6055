// Stand-in for the host's import/export API: imports and exports the records of one entity type.
package com.obviro.redcell.interfaces.importer;

import com.obviro.transport.importer.dto.OWImportItem;

import java.util.List;

public interface IBundleItemImportExporter<T> {

	void importItem(OWImportItem<T> item, String seedOwner);

	String exportXML(T model);

	String exportXML(List<String> oids);

	String exportAllToXML(String entityType);
}
