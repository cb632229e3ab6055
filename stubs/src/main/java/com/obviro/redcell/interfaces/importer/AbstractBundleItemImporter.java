// Stand-in for the host's import/export API: base of importers, with their error state and XML service.
package com.obviro.redcell.interfaces.importer;

import com.obviro.transport.importer.ImportExportService;

public abstract class AbstractBundleItemImporter<T> implements IBundleItemImportExporter<T> {

	protected String message;
	protected String errorCode;
	protected Throwable causebBy;

	public ImportExportService<T> getImportExportService(boolean formatted) {
		return new ImportExportService<T>(formatted);
	}
}
