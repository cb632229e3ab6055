// Stand-in for the host's binder API: one binding of a type (optionally named) to its implementation.
package com.obviro.common.binder;

public class Binding {

	private final Class<?> type;
	private String name;
	private Class<?> impl;
	private boolean singleton;
	private Object instance;

	Binding(Class<?> type) {
		this.type = type;
	}

	public Binding as(String name) {
		this.name = name;
		return this;
	}

	public Binding to(Class<?> impl) {
		this.impl = impl;
		return this;
	}

	public Binding asSingleton() {
		singleton = true;
		return this;
	}

	String key() {
		return key(type, name);
	}

	static String key(Class<?> type, String name) {
		return name == null ? type.getName() : type.getName() + "#" + name;
	}

	synchronized Object instance() {
		if (!singleton) {
			return Factory.create(impl);
		}
		if (instance == null) {
			instance = Factory.create(impl);
		}
		return instance;
	}
}
