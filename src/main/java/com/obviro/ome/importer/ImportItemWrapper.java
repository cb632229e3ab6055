package com.obviro.ome.importer;

import com.obviro.common.pattern.IValueEnum;
import com.obviro.transport.importer.annotations.ImportAlias;

import java.io.Serializable;

/**
 * Pairs an import payload with its entity type. Items sort by type rank, so OME-Controller items
 * (rank 1) come before every other type (rank 99).
 */
public class ImportItemWrapper<T extends Serializable> implements Serializable, Comparable<ImportItemWrapper<T>> {

	private static final long serialVersionUID = 1L;

	@ImportAlias("entityType")
	String type;

	@ImportAlias("OmeItem")
	T item;
	
	enum ImportTypes implements IValueEnum<String> {
		OME("OME-Controller", 1),
		/**
		 * Fallback rank for any type string that does not resolve to a listed constant.
		 */
		OTHER("", 99);
		Integer ordinal;
		String type;
		
		ImportTypes(String type, int ordinal) {
			this.ordinal = ordinal;
			this.type = type;
		}
		
		public String value() {
			return type;
		}
		
		public Integer ordinalValue() {
			return ordinal;
		}
	}
	
	public ImportItemWrapper(String type, T item) {
		this.item = item;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public T getItem() {
		return item;
	}

	public void setItem(T item) {
		this.item = item;
	}
	
	/**
	 * Used so that controllers is always created before the other items. Default ordinal used so that new Types can be supported
	 * imported through other importers and not have to be added here (they will be added later).
	 */
	@Override
	public int compareTo(ImportItemWrapper<T> o) {
		Integer t1 = resolveTypeOrdinal(getType());
		Integer t2 = resolveTypeOrdinal(o.getType());
		// Equal ranks compare as 0. Collections.sort is stable, so items of the same type keep
		// their input order.
		return t1.compareTo(t2);
	}
	
	private Integer resolveTypeOrdinal(String entityType) {
		try {
			return IValueEnum.Resolver.resolve(ImportTypes.class, entityType).ordinalValue();
		}
		catch(IllegalArgumentException ex) {
			return ImportTypes.OTHER.ordinalValue();
		}
	}

}
