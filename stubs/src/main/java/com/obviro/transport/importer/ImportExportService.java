// Stand-in for the host's import/export service: XStream XML, field names from @ImportAlias.
package com.obviro.transport.importer;

import com.obviro.transport.importer.annotations.ImportAlias;
import com.obviro.transport.importer.dto.OWImportItem;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImportExportService<T> {

	private final boolean formatted;
	private final XStream xstream = new XStream() {
		@Override
		protected MapperWrapper wrapMapper(MapperWrapper next) {
			return new MapperWrapper(next) {
				@Override
				public String serializedMember(Class type, String memberName) {
					Field field = field(type, memberName, null);
					return field != null ? field.getAnnotation(ImportAlias.class).value() : super.serializedMember(type, memberName);
				}

				@Override
				public String realMember(Class type, String serialized) {
					Field field = field(type, null, serialized);
					return field != null ? field.getName() : super.realMember(type, serialized);
				}
			};
		}
	};

	public ImportExportService(boolean formatted) {
		this.formatted = formatted;
		xstream.allowTypesByWildcard(new String[] { "com.obviro.**" });
		xstream.alias("item", OWImportItem.class);
		xstream.alias("items", List.class, ArrayList.class);
	}

	/**
	 * The aliased field of that name (or, by alias), or null when the field has no @ImportAlias.
	 */
	private static Field field(Class<?> type, String name, String alias) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ImportAlias annotation = field.getAnnotation(ImportAlias.class);
				if (annotation != null && (field.getName().equals(name) || annotation.value().equals(alias))) {
					return field;
				}
			}
		}
		return null;
	}

	public String toXMLItems(String entityType, List<T> models) {
		List<OWImportItem<T>> items = new ArrayList<OWImportItem<T>>();
		for (T model : models) {
			items.add(new OWImportItem<T>(entityType, model));
		}
		if (formatted) {
			return xstream.toXML(items);
		}
		StringWriter out = new StringWriter();
		xstream.marshal(items, new CompactWriter(out));
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	public List<OWImportItem<T>> fromXMLItems(String xml) {
		return (List<OWImportItem<T>>) xstream.fromXML(xml);
	}
}
