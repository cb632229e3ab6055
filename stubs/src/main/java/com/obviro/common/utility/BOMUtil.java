// Stand-in for the host's BOM query builder, over the rows the host stand-in holds.
package com.obviro.common.utility;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMBean;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.host.HostState;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class BOMUtil {

	private BOMUtil() {
	}

	public static BeanOperatorBuilder query(Class<?> beanClass, boolean subclasses) {
		return query(beanClass.getName());
	}

	public static BeanOperatorBuilder query(String beanClassName) {
		return new BeanOperatorBuilder(beanClassName);
	}

	public static class BeanOperatorBuilder {

		private final String beanClassName;
		private final List<String> properties = new ArrayList<String>();
		private final List<Pattern> patterns = new ArrayList<Pattern>();

		BeanOperatorBuilder(String beanClassName) {
			this.beanClassName = beanClassName;
		}

		public Operator where(String property) {
			return new Operator(property);
		}

		public Operator and(String property) {
			return new Operator(property);
		}

		public List results(IOWBOMClient bom) throws OWBOMAPIException {
			List<OWBOMBean> results = new ArrayList<OWBOMBean>();
			for (OWBOMBean bean : HostState.bomRows(beanClassName)) {
				boolean match = true;
				for (int i = 0; i < properties.size(); i++) {
					Object value = bean.get(properties.get(i));
					match &= value != null && patterns.get(i).matcher(value.toString()).matches();
				}
				if (match) {
					results.add(bean);
				}
			}
			return results;
		}

		public Object result(IOWBOMClient bom) throws OWBOMAPIException {
			List beans = results(bom);
			if (beans.isEmpty()) {
				throw new OWBOMNotFoundException("No " + beanClassName + " matches " + properties);
			}
			return beans.get(0);
		}

		public class Operator {

			private final String property;

			Operator(String property) {
				this.property = property;
			}

			public BeanOperatorBuilder eq(Object value) {
				return add(Pattern.quote(String.valueOf(value)));
			}

			public BeanOperatorBuilder like(String value) {
				return add(Pattern.quote(value).replace("%", "\\E.*\\Q"));
			}

			private BeanOperatorBuilder add(String regex) {
				properties.add(property);
				patterns.add(Pattern.compile(regex));
				return BeanOperatorBuilder.this;
			}
		}
	}
}
