// Stand-in for the host's bootstrap API: told when the host has started.
package com.obviro.core.config;

public interface IBootstrapListener {

	enum BootstrapType {
		SERVER
	}

	void bootstrapPerformed(BootstrapType type);
}
