// Stand-in for the host's binder API: modules declare their bindings in configure().
package com.obviro.common.binder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractModule implements IModule {

	private final List<Binding> bindings = new ArrayList<Binding>();

	protected abstract void configure();

	protected Binding bind(Class<?> type) {
		Binding binding = new Binding(type);
		bindings.add(binding);
		return binding;
	}

	@Override
	public List<Binding> getBindings() {
		bindings.clear();
		configure();
		return bindings;
	}
}
