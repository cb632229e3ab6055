// Stand-in for the host's binder API: a module hands its bindings to the Factory.
package com.obviro.common.binder;

import java.util.List;

public interface IModule {

	List<Binding> getBindings();
}
