/*
 * Reads, lists and imports controller records through a repository taken from Factory on every
 * call, converting between the stored bean and the OMEController model in both directions. Reads
 * call find() or findById() and map each bean with transform(bean). Import adds a record only when
 * none exists for the oid, inside a persistence context and unit of work that it commits, rolls
 * back on failure and closes. initialize() takes the first stored controller and uses its flags to
 * add or remove its url in the REST caller's no-verify host list and to start or stop the alert
 * monitor.
 */
package com.obviro.ome.inventory;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.omei.inventory.IOMEControllerRepository;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class manages the OME Controller.
 */
public class OMEControllerMgr implements IOMEControllerMgr {
	private static Logger log4j = Logger.getLogger(OMEControllerMgr.class);

	public OMEControllerMgr() {
	}

	@Override
	public OMEController findOMEController() {
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);
		List<OMEControllerBean> controllers = repo.find();
		
		// Only the first configured controller is used
		for(OMEControllerBean controller : controllers) {
			return transform(controller);
		}
		
		// Reached only when find() returned an empty list; initialize() treats this null as no
		// controller configured.
		return null;		
	}

	/**
	 * Copies every bean field, including created, updated and keyValue, which the reverse
	 * transform below never writes back.
	 */
	private OMEController transform(OMEControllerBean bean) {
		return new OMEController()
				.oid(bean.getOid())
				.created(bean.getCreated())
				.updated(bean.getUpdated())
				.description(bean.getDescription())
				.name(bean.getName())
				.uuid(bean.getUuid())
				.password(bean.getPassword())
				.user(bean.getUser())
				.url(bean.getUrl())
                .keyValue(bean.getKeyValue())
				.bypassInvalidCert(bean.isBypassInvalidCert())
				.pollForAlerts(bean.isPollForAlerts())
				.enabled(bean.isEnabled());
	}
	
	/**
	 * Reuses the stored bean when one exists for the oid, so fields not set here (created,
	 * updated, keyValue) keep their stored values; otherwise a new bean is started with the same
	 * oid.
	 */
	private OMEControllerBean transform(OMEController controller) {
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);
		OMEControllerBean bean = repo.findById(controller.getOid());
		
		if(bean == null) {
			bean = new OMEControllerBean();
			bean.setOid(controller.getOid());
		}
		
		bean.setDescription(controller.getDescription());
		bean.setName(controller.getName());
		// A null or empty uuid is replaced by a random one, so a bean built here always carries a
		// non-empty uuid.
		bean.setUuid(StringUtils.isNotEmpty(controller.getUuid()) ? controller.getUuid() : UUID.randomUUID().toString());
		bean.setPassword(controller.getPassword());
		bean.setUser(controller.getUser());
		bean.setUrl(controller.getUrl());
		bean.setBypassInvalidCert(controller.isBypassInvalidCert());
		bean.setPollForAlerts(controller.isPollForAlerts());
		bean.setEnabled(controller.isEnabled());
		
		return bean;
	}
	
	@Override
	public OMEController getById(String oid) {
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);
		OMEControllerBean controllerBean = repo.findById(oid);
		if (controllerBean != null) {
			return transform(controllerBean);
		}
		return null;
	}

	@Override
	public List<OMEController> getAll() {
		List<OMEController> retVal = Lists.newArrayList();
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);
		List<OMEControllerBean> controllers = repo.find();
		
		for (OMEControllerBean controller : controllers) {
			retVal.add(transform(controller));
		}
		
		return retVal;
	}

	@Override
	public OMEController importController(OMEController controller) {
		IOMEControllerRepository repo = Factory.getInstance(IOMEControllerRepository.class);

		// When a controller with this oid already exists nothing is written, so an import never
		// overwrites stored settings.
		OMEControllerBean omeCntrl = repo.findById(controller.getOid());
		
		if (omeCntrl == null) {
			IClosablePersistenceContext pc = null;
			IUnitOfWork uow = null;
			try {
				// The context and unit of work are obtained before the add so that the add and
				// commit run inside them.
				pc = Factory.getInstance(IClosablePersistenceContext.class);
				uow = Factory.getInstance(IUnitOfWork.class);

				repo.add(transform(controller));
				uow.commit();
			} catch (Exception e) {
				// Errors are logged and rolled back, not rethrown, so the caller sees no failure.
				log4j.error("Could not create the OME Controller", e);
				// uow stays null if Factory failed before assigning it, so there is nothing to
				// roll back then.
				if (uow != null) {
					uow.rollback();
				}
			} finally {
				if (pc != null) {
					pc.close();
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void initialize() {
		if (log4j.isDebugEnabled())
			log4j.debug("entering OMEControllerMgr.initialize()");
		
		// Get the controller
		OMEController controller = this.findOMEController();
		
		if (controller != null) {
			String hostnameOrIP = controller.getUrl();
			
			// Fetched before the checks because every branch below calls start() or stop() on it.
			IAlertMonitor alertMonitor = Factory.getInstance(IAlertMonitor.class);
			
			// A disabled controller or one with an empty url stops the monitor and leaves the
			// no-verify host list untouched.
			if (controller.isEnabled() && StringUtils.isNotEmpty(hostnameOrIP)) {
				// Determine the SSL configuration
				if (controller.isBypassInvalidCert()) {
					// Add the host to the list
					OWRestCaller.addNoVerifyHostname(hostnameOrIP);
				} else {
					// Remove the host from the list
					OWRestCaller.removeNoVerifyHostname(hostnameOrIP);
				}
				
				// Determine if alerts need to be polled for
				if (controller.isPollForAlerts()) {
					// Start the alert monitor.
					alertMonitor.start();
				} else {
					// Stop the alert monitor.
					alertMonitor.stop();
				}
			} else {
				// Stop the alert monitor
				alertMonitor.stop();
			}
		} else {
			if (log4j.isDebugEnabled())
				log4j.debug("OME controller not configured");
		}
	}
}
