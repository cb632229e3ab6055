// Stand-in for the host's domain API: ends the current thread's transaction.
package com.obviro.common.domain;

public interface IUnitOfWork {

	void commit();

	void rollback();
}
