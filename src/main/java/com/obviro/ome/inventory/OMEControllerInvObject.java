/*
 * Inventory editing object for a controller record, working on an OMEControllerBean through the
 * inherited objImpl attribute set. Each constructor except the clone constructor runs initialize,
 * which sets the read-only, mandatory and default attributes, gives new records a random uuid and
 * applies the enabled-dependent rules; storeAttributes applies those rules again after each edit.
 * Validation checks the login against the controller's REST API when the controller is enabled.
 * Saving commits, reinitializes the controller manager, and then starts or stops discovery.
 */
package com.obviro.ome.inventory;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.utility.BOMUtil;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.core.buscomp.datatransport.OWBCDTObjectValidationError;
import com.obviro.core.buscomp.interfaces.IOWBCDTObjectValidationError;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Jobs;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.ome.common.OMEUtil;
import com.obviro.ome.devicedriver.service.OMEDiscoveryRule;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.oware.core.scheduler.OWScheduleItemBean;
import com.obviro.redcell.interfaces.dsi.IDSIBaseEntity;
import com.obviro.redcell.inventory.base.AbstractBaseObject;
import com.obviro.redcell.rci.inventory.base.IInvTxn;
import com.obviro.redcell.rci.inventory.base.IInvTxn56;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.redcell.rci.task.ITaskThreadPoolManager;
import com.obviro.transport.layout.Layout;
import com.obviro.transport.layout.LayoutSection;
import com.obviro.transport.layout.LayoutTab;
import com.obviro.transport.layout.LayoutTabSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

public class OMEControllerInvObject extends AbstractBaseObject {

	private static Logger log4j = Logger.getLogger(OMEControllerInvObject.class);

	/**
	 * Deserialization Constructor
	 */
	public OMEControllerInvObject() throws Exception {
		// No transaction is passed in, so one is obtained from the factory.
		super("OME-Controller");
		initialize(Factory.getInstance(IInvTxn56.class));
	}

	/**
	 * Add Constructor
	 */
	public OMEControllerInvObject(IInvTxn56 invTxn) throws Exception {
		super("OME-Controller", invTxn);
		initialize(invTxn);
	}

	/**
	 * Find by OID Constructor
	 */
	public OMEControllerInvObject(String oid, IInvTxn56 invTxn) throws Exception {
		super(oid, "OME-Controller", invTxn);
		initialize(invTxn);
	}

	/**
	 * Instantiate Constructor
	 */
	public OMEControllerInvObject(IDSIBaseEntity<OMEControllerBean> entity, IInvTxn56 invTxn) throws Exception {
		super(entity, "OME-Controller", invTxn);
		initialize(invTxn);
	}

	/**
	 * Clone Constructor
	 */
	public OMEControllerInvObject(OMEControllerInvObject copy) throws Exception {
		super(copy);
	}

	/**
	 * Clone.
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		try {
			return new OMEControllerInvObject(this);
		} catch (Exception e) {
			return null;
		}
	}

	private void initialize(IInvTxn56 invTxn) throws Exception {
		// Attribute ids are the bean class name, an underscore and the field name; created,
		// updated and uuid are read-only, and enabled is flagged as affecting edits, which matches
		// runThroughEdits switching the required fields on it.
		objImpl
				.readOnlyAttributes(new String[] { "com.obviro.ome.inventory.OMEControllerBean_created",
						"com.obviro.ome.inventory.OMEControllerBean_updated",
						"com.obviro.ome.inventory.OMEControllerBean_uuid" });
		objImpl.affectEditsAttributes(new String[] { "com.obviro.ome.inventory.OMEControllerBean_enabled" });
		objImpl.mandatoryAttributes(new String[] { "com.obviro.ome.inventory.OMEControllerBean_name" });
		objImpl.getStringAttr("com.obviro.ome.inventory.OMEControllerBean_description").setMultiLine();
		// executeOnSave defaults to true, so saving an enabled controller starts discovery unless
		// the user clears the flag.
		objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_executeOnSave").setValue(true);
		
		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		OMEController controller = controllerMgr.findOMEController();
		// The polling, enabled and strict-certificate defaults are set only when findOMEController
		// returns null.
		if (controller == null) {
			objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_pollForAlerts").setValue(true);
			objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_bypassInvalidCert").setValue(false);
			objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_enabled").setValue(true);
		}

		objImpl.initializationComplete();

		// Only new records get a uuid here; the attribute is read-only, so it is set through
		// objImpl and not by the user.
		if (isNew()) {
			objImpl.setAttributeValue("com.obviro.ome.inventory.OMEControllerBean_uuid", UUID.randomUUID().toString());
		}

		objImpl.getStringAttr("com.obviro.ome.inventory.OMEControllerBean_password").setPassword();
		// This runs after initializationComplete, so the required fields match the current enabled
		// value.
		runThroughEdits();
	}
	
	@Override
	public void storeAttributes(List pAttributes) {
		super.storeAttributes(pAttributes);
		// The rules are evaluated again after every store, so toggling enabled changes at once
		// which fields are required.
		runThroughEdits();
	}
	
	private void runThroughEdits() {
		boolean enabled = (Boolean)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_enabled").getValue();
		// An enabled controller needs url, user and password; a disabled one may leave all three
		// empty.
		if(enabled) {
			objImpl.mandatoryAttributes(new String[] {"com.obviro.ome.inventory.OMEControllerBean_password", 
					"com.obviro.ome.inventory.OMEControllerBean_user", "com.obviro.ome.inventory.OMEControllerBean_url"});
		}
		else {
			objImpl.optionalAttributes(new String[] {"com.obviro.ome.inventory.OMEControllerBean_password", 
					"com.obviro.ome.inventory.OMEControllerBean_user", "com.obviro.ome.inventory.OMEControllerBean_url"});
		}
	}
	
	@Override
	public IOWBCDTValidationError validate(IInvTxn56 invTxn) {
		// The base validation runs first, and the credential check adds to the same error object.
		IOWBCDTObjectValidationError error = (IOWBCDTObjectValidationError) super.validate(invTxn);
		
		String name = (String)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_name").getValue();
		String url = (String)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_url").getValue();
		String user = (String)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_user").getValue();
		String password = (String)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_password").getValue();
		boolean enabled = (Boolean)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_enabled").getValue();
		boolean bypass = (Boolean)objImpl.getAttribute("com.obviro.ome.inventory.OMEControllerBean_bypassInvalidCert").getValue();
		
		// A temporary OMEController is built from the unsaved attribute values, so the credentials
		// are tested before anything is stored.
		OMEController ome = new OMEController().name(name).url(url).user(user).password(password).enabled(enabled).bypassInvalidCert(bypass);
	   
		// The login probe runs only for enabled controllers; a failed probe adds one error under
		// the shown message key and codes.
		if(enabled && !checkLoginCreds(ome)) {
    		((OWBCDTObjectValidationError) error).addValidationError("com.obviro.ome.devicedriver.core.controller", 
                    1, 3, new String[0]);
    	}
		
		return error;
	}

	@Override
	public IOWBCDTValidationError saveObject(IInvTxn56 pInvTxn) throws Exception {
		// Read before super.saveObject, so the flag reflects whether the record was new before
		// this save.
		boolean isNew = objImpl.isNew();
		IOWBCDTValidationError retVal = super.saveObject(pInvTxn);
		IDSIBaseEntity<OMEControllerBean> dsi = objImpl.getHibernateEntity((IInvTxn) pInvTxn);
		// New records get keyValue derived from url on the saved entity.
		if (isNew) {
			((OMEControllerBean) dsi).calculateUniqueKey();
		}
		
		// Both flags come from the saved entity; executeOnSave is transient, so it holds the value
		// set during this edit and not a stored one.
		boolean execute = ((OMEControllerBean) dsi).isExecuteOnSave();
		boolean enabled = ((OMEControllerBean) dsi).isEnabled();

		IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
		// The unit of work is committed before the manager reinitializes and before discovery is
		// launched.
		uow.commit();

		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		controllerMgr.initialize();

		// Enabled with executeOnSave: a discovery task runs now as a child job and the schedule is
		// enabled. Enabled without executeOnSave: the schedule is left as it was. Disabled: the
		// schedule is turned off.
		if (enabled) {
			if (execute) {
				ITaskMgr57 taskMgr = Factory.getInstance(ITaskMgr57.class);
				ITask57 task = taskMgr.createTask("OME", "com.obviro.redcell.inventory.task.TaskDefinition::OME.Discover", null);

				String job = Jobs.createChild(jobId, task.getName());
				try {
					ITaskThreadPoolManager tpm = Factory.getInstance(ITaskThreadPoolManager.class);
					tpm.execute(task, job);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The schedule is enabled even when launching the task throws, because that
				// exception is caught above.
				updateDiscoveryScheduleItem(true);
			}
		}
		else {
			updateDiscoveryScheduleItem(false);
		}
		return retVal;
	}

	

	/**
	 * Builds one general section plus a tab set holding a single controller tab; the labels come
	 * from the message catalog.
	 */
	protected void buildLayout(Layout layout) {
		layout.addContainer(LayoutSection.create(OWMSGQuery.fetchMessage("RC_INVENTORY", 1001), getGeneralAttributes()));
		LayoutTabSet ts = LayoutTabSet.create(OWMSGQuery.fetchMessage("RC_INVENTORY", 1002)).add(
				LayoutTab.create(OWMSGQuery.fetchMessage("OMEMessages", 1), getControllerAttributes()));
		layout.addContainer(ts);
	}

	protected List<String> getGeneralAttributes() {
		return Lists.newArrayList(new String[] { "com.obviro.ome.inventory.OMEControllerBean_name",
				"com.obviro.ome.inventory.OMEControllerBean_description",
				"com.obviro.ome.inventory.OMEControllerBean_uuid",
				"com.obviro.ome.inventory.OMEControllerBean_created",
				"com.obviro.ome.inventory.OMEControllerBean_updated" });
	}

	protected List<String> getControllerAttributes() {
		return Lists.newArrayList(new String[] { "com.obviro.ome.inventory.OMEControllerBean_url", 
				"com.obviro.ome.inventory.OMEControllerBean_user","com.obviro.ome.inventory.OMEControllerBean_password",
				"com.obviro.ome.inventory.OMEControllerBean_bypassInvalidCert", "com.obviro.ome.inventory.OMEControllerBean_pollForAlerts",
				"com.obviro.ome.inventory.OMEControllerBean_executeOnSave", "com.obviro.ome.inventory.OMEControllerBean_enabled"});
	}
	
	/**
	 * Finds the schedule item whose EJBName is OMEDiscoveryRule's class name and sets its enabled
	 * flag; a missing item only logs a warning, any other failure logs an error, and neither is
	 * rethrown.
	 */
	private void updateDiscoveryScheduleItem(boolean enabled) {
		try {
			IOWBOMClient bom = Factory.getInstance(IOWBOMClient.class);
			OWScheduleItemBean schedItem = (OWScheduleItemBean) BOMUtil.query(OWScheduleItemBean.class.getName()).where("EJBName").eq(OMEDiscoveryRule.class.getName()).result(bom);
			schedItem.setEnabled(enabled);
			bom.commitObject(schedItem);
		}
		catch(OWBOMNotFoundException e) {
			log4j.warn("OME discovery schedule item not seeded");
		}
		catch(Exception e) {
			log4j.error("Error occurred while attempting to enable OME discovery schedule item", e);
		}
	}
	
	private boolean checkLoginCreds(OMEController ome) {
    	// The url also serves as the host key for certificate checking: bypass adds it to the
    	// no-verify list, and otherwise it is removed, so an earlier bypass does not linger.
    	String hostnameOrIP = ome.getUrl();
        if (ome.isBypassInvalidCert()) {
            OWRestCaller.addNoVerifyHostname(hostnameOrIP);
        } else {
            OWRestCaller.removeNoVerifyHostname(hostnameOrIP);
        }
        // Requests the last alert id with the given user and password; only an HTTP 200 response
        // counts as valid credentials.
        Response response = OWRestCaller.executeGet(ome.getUrl(), "/api/OME.svc/Alerts/LastAlertId", 2607,
				true, null, ome.getUser(), ome.getPassword(), OMEUtil.getHeaders());

        return response.getStatus() == Response.Status.OK.getStatusCode();
    }
}
