// Stand-in for the host's own bindings: its services, as the host stand-in implements them.
package com.obviro.host;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.redcell.rci.inventory.base.IDSIManager;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil57;
import com.obviro.redcell.rci.inventory.equipment.IEquipmentMgr57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.redcell.rci.task.ITaskThreadPoolManager;

public class HostModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(IOWBOMClient.class).to(HostInventory.class);
		bind(IDSIManager.class).to(HostInventory.class);
		bind(IEquipmentMgr57.class).to(HostInventory.class);
		bind(IInventoryUtil57.class).to(HostInventory.class);
		bind(IUnitOfWork.class).to(HostPersistence.class);
		bind(IClosablePersistenceContext.class).to(HostPersistence.class);
		bind(IInvTxn56.class).to(HostPersistence.class);
		bind(ITaskMgr57.class).to(HostTasks.class);
		bind(ITaskThreadPoolManager.class).to(HostTasks.class);
	}
}
