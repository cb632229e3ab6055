// Stand-in for the host's domain API: closes the current thread's session.
package com.obviro.common.domain;

public interface IClosablePersistenceContext {

	void close();
}
