// Stand-in for the host's unit of work, persistence context and inventory transaction, on the thread's session.
package com.obviro.host;

import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;

public class HostPersistence implements IUnitOfWork, IClosablePersistenceContext, IInvTxn56 {

	@Override
	public void commit() {
		HostState.commit();
	}

	@Override
	public void rollback() {
		HostState.rollback();
	}

	@Override
	public void close() {
		HostState.closeSession();
	}
}
