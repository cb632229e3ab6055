// Stand-in for the host's binder: hands out bound implementations, creates unbound concrete classes.
package com.obviro.common.binder;

import com.obviro.host.HostModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Factory {

	private static final Map<String, Binding> BINDINGS = new ConcurrentHashMap<String, Binding>();

	static {
		loadModules(new IModule[] { new HostModule() });
	}

	private Factory() {
	}

	public static void loadModules(IModule[] modules) {
		for (IModule module : modules) {
			for (Binding binding : module.getBindings()) {
				BINDINGS.put(binding.key(), binding);
			}
		}
	}

	public static <T> T getInstance(Class<T> type) {
		return getInstance(type, null);
	}

	public static <T> T getInstance(Class<T> type, String name) {
		Binding binding = BINDINGS.get(Binding.key(type, name));
		if (binding != null) {
			return type.cast(binding.instance());
		}
		if (name != null || type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
			throw new IllegalStateException("No binding for " + Binding.key(type, name));
		}
		return create(type);
	}

	static <T> T create(Class<T> impl) {
		try {
			for (Constructor<?> constructor : impl.getConstructors()) {
				if (constructor.isAnnotationPresent(Inject.class)) {
					Class<?>[] types = constructor.getParameterTypes();
					Object[] args = new Object[types.length];
					for (int i = 0; i < types.length; i++) {
						args[i] = getInstance(types[i]);
					}
					return impl.cast(constructor.newInstance(args));
				}
			}
			return impl.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + impl.getName(), e);
		}
	}
}
