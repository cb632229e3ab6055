/*
 * Resyncs one device's inventory from a management server over REST into the local inventory
 * store. execute loads the controller's connection settings into instance fields, fetches the
 * device record by its foreign ID, and passes the result to setVendorData. setVendorData resolves
 * the top-level computer system, gathers its stored processor, memory and NIC children, then runs
 * the system, processor, memory, NIC and application steps in that order. Each step builds
 * property maps, upserts children through updateChild, saves them, and for processors, memory and
 * NICs deletes stored children whose names were not seen this run. The connection fields and jobID
 * are shared state: the table queries and every status or save call read them rather than taking
 * parameters. Most failures are reported through RCJobUtil.LogJobStatus instead of being thrown.
 */
package com.obviro.ome.devicedriver.service;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.devicedriver.base.rules.service.BaseServiceImpl;
import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.ome.common.OMEUtil;
import com.obviro.ome.inventory.OMEController;
import com.obviro.ome.responsemodel.OMEDevice;
import com.obviro.ome.responsemodel.OMEDeviceInventoryResponse;
import com.obviro.ome.responsemodel.OMEDeviceInventoryResult;
import com.obviro.ome.responsemodel.OMEDocumentElement;
import com.obviro.ome.responsemodel.OMEFirmware;
import com.obviro.ome.responsemodel.OMEFirmwareList;
import com.obviro.ome.responsemodel.OMEMemoryDevice;
import com.obviro.ome.responsemodel.OMENIC;
import com.obviro.ome.responsemodel.OMENICS;
import com.obviro.ome.responsemodel.OMEOS;
import com.obviro.ome.responsemodel.OMEOSList;
import com.obviro.ome.responsemodel.OMEProcessor;
import com.obviro.ome.responsemodel.OMESoftware;
import com.obviro.ome.responsemodel.OMESoftwareList;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.redcell.ddi.service.DDServiceMethodParams;
import com.obviro.redcell.rci.inventory.base.IDSIManager;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil57;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.equipment.EquipmentMgrFactory56;
import com.obviro.redcell.rci.inventory.equipment.EquipmentResyncCommonData;
import com.obviro.redcell.rci.inventory.equipment.IComponent56;
import com.obviro.redcell.rci.inventory.equipment.IEquipment56;
import com.obviro.redcell.rci.inventory.equipment.IEquipmentMgr56;
import com.obviro.redcell.rci.inventory.equipment.IRBRM56;
import com.obviro.redcell.slm.inventory.MemoryObject;
import com.obviro.redcell.slm.inventory.NICObject;
import com.obviro.redcell.slm.inventory.ProcessorObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is used to implement synchronization of inventory data of the device.
 */
@SuppressWarnings("unused")
public class DataSync
				extends BaseServiceImpl
				implements Serializable {

	/**
	 * Template used for name of processor subcomponent records.
	 */
	private static final String PROCESSOR_NAME_TEMPLATE = "#%s (%s) [Processor]";

	/**
	 * Template used for name of NIC subcomponent records.
	 */
	private static final String NIC_NAME_TEMPLATE = "%s [NIC]";

	/**
	 * Logger for class
	 */
	private static Logger log = Logger.getLogger(DataSync.class);

	/**
	 * Job Id of the discovery or resync job
	 */
	private String jobID = null;

	/**
	 * The IP address or DNS name of the OM Essentials
	 */
	private String ipOrDNS = null;

	/**
	 * The OM Essentials password
	 */
	private String password = null;

	/**
	 * The OM Essentials user name
	 */
	private String username = null;

	/**
	 * Foreign ID of the device being resynced
	 */
	private String foreignID = null;

	/**
	 * This method handles data resync of an OME.
	 * 
	 * @param paramSet
	 *            DDServiceMethodParams object.
	 * @param device 	The equipment object for resync.  
	 * @param component 	The DM component used to access the device.
	 * @throws Exception
	 */
	public void execute(DDServiceMethodParams paramSet, IEquipment56 device, IComponent56 component)
					throws Exception {

		if (log.isDebugEnabled()) {
			log.debug("OME DataSync entered");
		}
		
		// Stored in the field because every later status log and inventory save reads jobID from
		// here.
		jobID = paramSet.getJobID();
		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		OMEController controller = controllerMgr.findOMEController();
		// A missing controller ends the run before paramSet.setSuccess is reached, so the job is
		// left unmarked.
		if (controller == null) {
			log.error("OME controller not found so resync is not possible");
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 1, "");
			return;
		}
		else {
			// Copied before the enabled check because queryMemory and queryProcessors read these
			// fields directly; setVendorData's table queries therefore depend on execute having
			// run first.
			ipOrDNS =  controller.getUrl();
			password =  controller.getPassword();
			username =  controller.getUser();
			// A disabled controller is reported with its own status code, separate from the
			// missing or incomplete configuration cases.
			if (!controller.isEnabled()) {
				log.warn("OME controller is not enabled so discovery will not proceed");
				RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 8);
				return;
			}
			else if (StringUtils.isEmpty(ipOrDNS) || StringUtils.isEmpty(password) || StringUtils.isEmpty(username)) {
				log.error("OME configuration setup not complete so resync is not possible");
				RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 1, "");
				return;
			}
		}
		
		
		// The foreign ID is inserted into every REST path, for the device record here and for both
		// table queries.
		foreignID = device.getForeignID();
		if (log.isDebugEnabled()) {
			log.debug("Executing resync for equipment manager OID: " + device.getOID() +
							" foreign ID: " + foreignID);
		}
	
		// Checked after the debug log so the equipment OID is still logged for devices that cannot
		// be resynced.
		if (StringUtils.isEmpty(foreignID)) {
			log.error("Device does not have a foreign ID so resync is not possible");
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 2, "");
			return;
		}
		
		
		// The same port, flag, credentials and headers are repeated in queryMemory and
		// queryProcessors, so a change to the connection must be made in all three calls.
		Response response = OWRestCaller.executeGet(ipOrDNS, String.format("/api/OME.svc/Devices/%s", foreignID), 2607, true, null, username, password,
						OMEUtil.getHeaders());
		int status = response.getStatus();
		// Only an exact OK status reads the body; any other code, such as 404, is logged with the
		// numeric status as the message text.
		if (status == Response.Status.OK.getStatusCode()) {
			OMEDeviceInventoryResponse invResponse = response.readEntity(OMEDeviceInventoryResponse.class);
			if (log.isDebugEnabled()) {
				log.debug("Device inventory response: " + invResponse);
			}
			// A null response, result or device all skip the sync, because processSystem and
			// getNICsAsList dereference the device without a null check.
			if (invResponse == null || invResponse.getDeviceInventoryResult() == null ||
							invResponse.getDeviceInventoryResult().getDevice() == null) {
				RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 4, "");
			}
			else {
				setVendorData(paramSet, device, invResponse.getDeviceInventoryResult());
			}
		}
		else {
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 3, "" + status);
		}

		// Reached on the non-OK and empty-result paths as well, so those count as success; only
		// the early returns above leave success unset.
		paramSet.setSuccess(true);
	}


	/**
	 * Writes an already fetched inventory result into the store; it can be called on its own, but
	 * the table queries it triggers still need the connection fields that execute sets.
	 */
	public void setVendorData(DDServiceMethodParams paramSet, IEquipment56 device, OMEDeviceInventoryResult omeDeviceInvResult) {

		if (log.isDebugEnabled()) {
			log.debug("Entering setVendorData");
		}

		// jobID is set here too because every save and job-status call in the process methods uses
		// this field.
		jobID = paramSet.getJobID();
		// Both casts assume the params carry EquipmentResyncCommonData wrapping an IRBRM56; any
		// other type throws ClassCastException, which this method does not catch.
		EquipmentResyncCommonData commonData = (EquipmentResyncCommonData) paramSet.getCommonData();
		IInvObject54 invObj = commonData.getInvObject();
		IEquipment56 eqObj = (IEquipment56) ((IRBRM56) invObj).getReferenceObject();
		String entityType = invObj.getEntityType();
		
		IInvObject54 topLevelInvObj = null;
		IEquipment56 topLevelEqObj = null;
		
		//If computer sub-object, look for top level CS
		if (!entityType.equals("SLM-ComputerSystem")) {
			// A sub-object is mapped to its top-level equipment; only InvException falls back to
			// the object itself, while other exceptions propagate to the caller.
			IEquipmentMgr56 eqpMgr = EquipmentMgrFactory56.createEquipmentMgr();
			try {
				topLevelInvObj = (IInvObject54) eqpMgr.getTopLevelEquipment(eqObj.getOID());	
				topLevelEqObj = (IEquipment56) ((IRBRM56) topLevelInvObj).getReferenceObject();
			} catch (InvException e) {
				topLevelInvObj = invObj;
				topLevelEqObj = eqObj;
			}
		}
		else {
			topLevelInvObj = invObj;
			topLevelEqObj = eqObj;
		}

		//Get list of existing processor, memory, and NIC records
		List<ProcessorObject> procInDB = new ArrayList<>();
		List<MemoryObject> memInDB = new ArrayList<>();
		List<NICObject> nicInDB = new ArrayList<>();
		
		try {
			// Children are sorted by exact runtime class name, so subclasses of the three types
			// and all other child types are left out of the obsolete checks.
			List<IInvObject54> children = topLevelEqObj.getChildren();
			String className = null;
			if (CollectionUtils.isNotEmpty(children)) {
				for (IInvObject54 subcomp : children) {
					className = subcomp.getClass().getName();
					log.debug("Subcomponent type: " + className);
					if (className.equals(ProcessorObject.class.getName())) {
						procInDB.add((ProcessorObject) subcomp);
					}
					else if (className.equals(MemoryObject.class.getName())) {
						memInDB.add((MemoryObject) subcomp);
					}
					else if (className.equals(NICObject.class.getName())) {
						nicInDB.add((NICObject) subcomp);
					}
				}
			}
		}
		catch (Exception e) {
			// On failure the lists keep whatever was gathered before the error; the steps below
			// then only delete among those records, so nothing else is removed this run.
			log.error("Error querying subcomponents for device " + eqObj.getOID() + ". Resync can proceed but we won't be able to " +
							"delete obsolete subcomponents this time.\n", e);
		}

		// Each step catches its own exceptions and logs a status, so a failing step does not stop
		// the ones after it.
		processSystem(topLevelInvObj, topLevelEqObj, omeDeviceInvResult);
		processProcessor(topLevelEqObj, omeDeviceInvResult, procInDB);
		processMemory(topLevelEqObj, memInDB);
		processNIC(topLevelEqObj, omeDeviceInvResult, nicInDB);
		processApplication(topLevelEqObj, omeDeviceInvResult);
	}

	/**
	 * Builds one property map for the top-level record, stores it on invObj and saves once at the
	 * end.
	 */
	private void processSystem(IInvObject54 invObj, IEquipment56 eqObj, OMEDeviceInventoryResult omeDeviceInvResult) {

		if (log.isDebugEnabled()) {
			log.debug("Entering processSystem");
		}
		
		try {
			
			Map<String, Object> props = new HashMap<>();
			
			OMEDevice omeDevice = omeDeviceInvResult.getDevice();
			
			// Store firmware version
			OMEFirmware omeFirmware = getPrimaryFirmware(omeDeviceInvResult);
			// Firmware is optional; with no firmware list the firmware version key is simply
			// absent from the map.
			if (omeFirmware != null) {
				props.put("RedCell.Config.Equipment_FirmwareVersion", omeFirmware.getVersion());
			}
			
			OMEOS omeOS = getPrimaryOS(omeDeviceInvResult);
			// Without an OS entry the map carries no OS keys at all.
			if (omeOS != null) {
				props.put("SLM-ComputerSystem_OSName", omeOS.getName());
				
				// Extracting Vers # and SP # to use in updating the new field in Computer
				// Service Pack # expected output: Vers 2016 SP 1
				String version = (StringUtils.isEmpty(omeOS.getRevision()) ? "" : "Vers " + omeOS.getRevision());
				String servicePack = (StringUtils.isEmpty(omeOS.getServicePackVersion()) ? "" : " SP " + omeOS.getServicePackVersion());
				props.put("SLM-ComputerSystem_OSServicePackVersion", version + servicePack);
				
				props.put("SLM-ComputerSystem_OSType", omeOS.getType());
				// The OS and software version keys are written only when a revision exists, unlike
				// the OS name and type, which are stored even when null.
				if (StringUtils.isNotEmpty(omeOS.getRevision())) {
					// Store OS version and software version
					props.put("RedCell.Config.EquipmentManager_OSVersion", OMEUtil.getOSVersion(omeOS.getRevision()));
					props.put("RedCell.Config.EquipmentManager_SoftwareVersion", omeOS.getRevision());
				}
			}
			
			String deviceName = omeDevice.getName();
			if (!deviceName.equals(eqObj.getIpAddress()) && StringUtils.isNotEmpty(eqObj.getIpAddress())) {
				deviceName = omeDevice.getName() + "." + eqObj.getIpAddress();
			}
			props.put("RedCell.Config.EquipmentManager_Name", deviceName);
			props.put("RedCell.Config.EquipmentManager_Hostname", omeDevice.getDNSName());
			props.put("RedCell.Config.EquipmentManager_ServiceTagNumber", omeDevice.getServiceTag());
			props.put("RedCell.Config.EquipmentManager_AssetTagNumber", omeDevice.getAssetTag());
			
			// SystemModel --> Model
			if (StringUtils.isNotEmpty(omeDevice.getSystemModel())) {
				props.put("RedCell.Config.EquipmentManager_Model", omeDevice.getSystemModel());
			}
			
			props.put("SLM-ComputerSystem_ExpressServiceCode", omeDevice.getExpressServiceCode());
			props.put("SLM-ComputerSystem_NodeID", omeDevice.getNodeId());
			
			// The discovery time string is converted by OMEUtil.stringToDate before it is stored.
			props.put("RedCell.Config.EquipmentManager_DiscoveredDate", OMEUtil.stringToDate(omeDevice.getDiscoveryTime()));
			
			// IsIdrac --> IsRAC
			props.put("SLM-ComputerSystem_IsRAC", Boolean.parseBoolean(omeDevice.getIsIdrac()));

			// Set all the properties that were new or changed in the DB
			invObj.storeProperties(props);

			// Commit back to the database
			IDSIManager invDataMgr = Factory.getInstance(IDSIManager.class);
			// The save is the last step, so any exception earlier in this block skips it and only
			// the status is logged.
			invDataMgr.saveInvObject(invObj, jobID);
		}
		catch (Exception e) {
			log.error("Exception while processing OME computer system", e);
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 7, "");
		}
	}
	
	/**
	 * Memory rows come from a separate table query rather than from the inventory result passed to
	 * setVendorData.
	 */
	private void processMemory(IComponent56 mgrComp, List<MemoryObject> memInDB) {

		if (log.isDebugEnabled()) {
			log.debug("Entering processMemory");
		}
		
		try {
			// If this query throws, control jumps to the catch before the deletion loop, so a
			// failed query never deletes stored memory records.
			List<OMEMemoryDevice> memoryList = queryMemory();
			
			List<String> obsoleteOIDs = new ArrayList<>();
			
			IDSIManager dsObjMgr = Factory.getInstance(IDSIManager.class);
			
			Set<String> names = new HashSet<>();
			String name = null;

			// Each item is saved in its own call, so an error partway through leaves the earlier
			// items already saved.
			for (OMEMemoryDevice omeMemory : memoryList) {
				List<IInvObject54> commitList = new ArrayList<IInvObject54>();
				Map<String, Object> props = new HashMap<>();
				
				// A row with no device name and index 3 is named "Memory-3".
				name = StringUtils.isNotEmpty(omeMemory.getMemoryDeviceName()) ? omeMemory.getMemoryDeviceName() :
					("Memory-" + omeMemory.getMemoryDeviceIndex());
				props.put("RedCell.Config.Equipment_EntityName", mgrComp.getOID());
				props.put("RedCell.Config.Equipment_ForeignID", omeMemory.getMemoryDeviceIndex());
				props.put("SLM-Memory_DeviceIdentifier", omeMemory.getMemoryDeviceIndex());
				props.put("RedCell.Config.Equipment_Name", name);
				props.put("RedCell.Config.Equipment_SerialNumber", omeMemory.getMemoryDeviceSerialNumberName());
				props.put("SLM-Memory_Capacity", omeMemory.getMemoryDeviceSize());
				props.put("RedCell.Config.Equipment_PhysicalIndex", omeMemory.getMemoryDeviceChassisIndex());
				props.put("SLM-Memory_Type", omeMemory.getMemoryDeviceType());
				props.put("SLM-Memory_Manufacturer", omeMemory.getMemoryDeviceManufacturerName());
				props.put("SLM-Memory_PartNumber", omeMemory.getMemoryDevicePartNumberName());
				// Every generated name is collected so the loop below can tell which stored
				// records are still present; two rows with the same name are both written under
				// that one name.
				names.add(name);
				
				if (log.isDebugEnabled()) {
					log.debug("Add/update memory " + name);
				}
				
				// A false result only logs a status; any objects already placed in commitList are
				// still saved.
				if (!mgrComp.updateChild(name, props, "SLM-Memory", true, commitList)) {
					RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 5, "Memory");
				}
				
				if (commitList.size() > 0) {
					dsObjMgr.saveInvObjects(commitList, jobID);
				}
			}
			
			String equipName = null;
			IComponent56 refObj = null;
			
			// A stored memory record is obsolete when its reference object's name matches no row
			// from this run; an OK response with no rows therefore marks every stored memory
			// record for deletion.
			for (MemoryObject memObj : memInDB) {
				refObj = memObj.getReferenceObject();
				equipName = refObj.getName();
				if (!names.contains(equipName)) {
					obsoleteOIDs.add(refObj.getOID());
				}
			}
			
			if (!obsoleteOIDs.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Deleting the following obsolete memory records: " + obsoleteOIDs);
				}
				dsObjMgr.deleteInvObjects("SLM-Memory", obsoleteOIDs);
			}
		}
		catch (Exception e) {
			log.error("Exception while updating memory", e);
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 6, "Memory");
		}
	}
	
	/**
	 * Processor rows come from their own table query; the same save-per-item and
	 * delete-after-success rules as processMemory apply.
	 */
	private void processProcessor(IComponent56 mgrComp, OMEDeviceInventoryResult omeDeviceInvResult, List<ProcessorObject> procInDB) {

		if (log.isDebugEnabled()) {
			log.debug("Entering processProcessor");
		}

		try {
			IDSIManager dsObjMgr = Factory.getInstance(IDSIManager.class);
			// A thrown query exception skips both the updates and the deletion loop.
			List<OMEProcessor> processorList = queryProcessors();
			List<String> obsoleteOIDs = new ArrayList<>();
			Set<String> names = new HashSet<>();
			String name = null;

			for (OMEProcessor omeProc : processorList) {
				List<IInvObject54> commitList = new ArrayList<IInvObject54>();
				Map<String, Object> props = new HashMap<>();
				
				// Index "1" with family "Xeon" gives "#1 (Xeon) [Processor]"; because the family
				// is part of the name, a changed family produces a new record and the old one is
				// deleted below as obsolete.
				name = String.format(PROCESSOR_NAME_TEMPLATE, omeProc.getProcessorIndex(), omeProc.getProcessorFamily());
				props.put("RedCell.Config.Equipment_EntityName", mgrComp.getOID());
				props.put("RedCell.Config.Equipment_ForeignID", omeProc.getProcessorIndex());
				props.put("SLM-Processor_ID", omeProc.getProcessorIndex());
				props.put("RedCell.Config.Equipment_Name", name);
				props.put("SLM-Processor_Family", omeProc.getProcessorFamily());
				props.put("SLM-Processor_Speed", omeProc.getProcessorCurrentSpeed());
				props.put("SLM-Processor_MaxSpeed", omeProc.getProcessorMaxSpeed());
				props.put("SLM-Processor_Status", omeProc.getProcessorStatus());
				props.put("SLM-Processor_SteppingName", omeProc.getProcessorSteppingName());
				names.add(name);
				
				if (log.isDebugEnabled()) {
					log.debug("Add/update processor " + name);
				}
				
				if (!mgrComp.updateChild(name, props, "SLM-Processor", true, commitList)) {
					RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 5, "Processor");
				}
				
				if (commitList.size() > 0) {
					dsObjMgr.saveInvObjects(commitList, jobID);
				}
			}
			
			String equipName = null;
			IComponent56 refObj = null;
			
			for (ProcessorObject procObj : procInDB) {
				refObj = procObj.getReferenceObject();
				equipName = refObj.getName();
				if (!names.contains(equipName)) {
					obsoleteOIDs.add(refObj.getOID());
				}
			}
			
			if (!obsoleteOIDs.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Deleting the following obsolete processor records: " + obsoleteOIDs);
				}
				dsObjMgr.deleteInvObjects("SLM-Processor", obsoleteOIDs);
			}
		}
		catch (Exception e) {
			log.error("Exception while updating processor", e);
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 6, "Processor");
		}
	}

	/**
	 * NICs come from the device record inside the inventory result, not from a table query, so a
	 * missing NIC list yields an empty list and every stored NIC becomes obsolete.
	 */
	private void processNIC(IComponent56 mgrComp, OMEDeviceInventoryResult omeDeviceInvResult, List<NICObject> nicInDB) {

		
		if (log.isDebugEnabled()) {
			log.debug("Entering processNIC");
		}
		
		try {
			IDSIManager dsObjMgr = Factory.getInstance(IDSIManager.class);
			List<OMENIC> nicList = getNICsAsList(omeDeviceInvResult);
			List<String> obsoleteOIDs = new ArrayList<>();
			Set<String> names = new HashSet<>();
			String nicId = null;
			
			for (OMENIC omeNIC : nicList) {
				List<IInvObject54> commitList = new ArrayList<IInvObject54>();
				Map<String, Object> props = new HashMap<>();
				
				String macAddress = omeNIC.getMACAddress();
				// Only a non-empty MAC is normalized; the normalized form is used both in the
				// identifier and in the stored MAC property.
				if (StringUtils.isNotEmpty(macAddress)) {
					IInventoryUtil57 invUtil = Factory.getInstance(IInventoryUtil57.class);
					macAddress = invUtil.getNormalizedMACAddress(macAddress);
				}
				
				// The MAC is preferred over the IP address; if both are null the identifier
				// becomes "null [NIC]", since String.format renders null as "null".
				nicId = String.format(NIC_NAME_TEMPLATE, StringUtils.isNotEmpty(macAddress) ? macAddress : omeNIC.getIPAddress());
				// A repeated identifier is skipped, so the first NIC in the response wins and
				// later duplicates are neither written nor saved.
				if (!names.contains(nicId)) {
					names.add(nicId);
					
					props.put("RedCell.Config.Equipment_EntityName", mgrComp.getOID());
					props.put("RedCell.Config.Equipment_Name", nicId);
					props.put("SLM-NIC_DeviceIdentifier", nicId);
					
					props.put("SLM-NIC_Manufacturer", omeNIC.getManufacturer());
					props.put("SLM-NIC_IPAddress", omeNIC.getIPAddress());
					props.put("SLM-NIC_MACAddress", macAddress);
					// Pingable is true only for the exact string "1".
					props.put("SLM-NIC_Pingable", StringUtils.equals(omeNIC.getPingable(), "1"));
					
					// The card properties reuse the NIC identifier so both views of the record
					// carry the same name.
					props.put("RedCell.Config.Card_Name", nicId);
					props.put("RedCell.Config.Card_EntityName", mgrComp.getOID());
					props.put("RedCell.Config.Card_DeviceIdentifier", nicId);
					props.put("RedCell.Config.Card_CommonType", "NIC");
					
					if (log.isDebugEnabled()) {
						log.debug("Add/update NIC " + nicId);
					}
					
					if (!mgrComp.updateChild(nicId, props, "SLM-NIC", true, commitList)) {
						RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 5, "NIC");
					}
					
					if (commitList.size() > 0) {
						dsObjMgr.saveInvObjects(commitList, jobID);
					}
				}
			}
			
			String equipName = null;
			IComponent56 refObj = null;
			
			// Stored NICs whose names match no identifier from this run, including skipped
			// duplicates, are deleted below.
			for (NICObject nicObj : nicInDB) {
				refObj = nicObj.getReferenceObject();
				equipName = refObj.getName();
				if (!names.contains(equipName)) {
					obsoleteOIDs.add(refObj.getOID());
				}
			}
			
			if (!obsoleteOIDs.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Deleting the following obsolete NIC records: " + obsoleteOIDs);
				}
				dsObjMgr.deleteInvObjects("SLM-NIC", obsoleteOIDs);
			}
		}
		catch (Exception e) {
			log.error("Exception while updating NIC", e);
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 6, "NIC");
		}
	}

	/**
	 * Writes one application child per software entry, keyed by its description; stored
	 * application records are not compared against the response in this method.
	 */
	private void processApplication(IComponent56 mgrComp, OMEDeviceInventoryResult omeDeviceInvResult) {

		if (log.isDebugEnabled()) {
			log.debug("Entering processApplication");
		}

		try {
			List<OMESoftware> softwareList = getSoftwareAsList(omeDeviceInvResult);
			List<String> obsoleteOIDs = new ArrayList<>();
			IDSIManager dsObjMgr = Factory.getInstance(IDSIManager.class);
			
			for (OMESoftware omeSoftware : softwareList) {
				
				List<IInvObject54> commitList = new ArrayList<IInvObject54>();
				Map<String, Object> props = new HashMap<>();
				
				props.put("RedCell.Config.Equipment_EntityName", mgrComp.getOID());
				props.put("SLM-Application_Name", omeSoftware.getDescription());
				props.put("SLM-Application_Version", omeSoftware.getVersion());
				props.put("SLM-Application_Type", omeSoftware.getType());
				
				// The description is the child key, so entries sharing a description are written
				// to the same child in list order.
				if (!mgrComp.updateChild(omeSoftware.getDescription(), props, "SLM-Application", true, commitList)) {
					RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 5, "Application");
				}
				
				if (commitList.size() > 0) {
					dsObjMgr.saveInvObjects(commitList, jobID);
				}
			}
			
			if (!obsoleteOIDs.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("Deleting the following obsolete application records: " + obsoleteOIDs);
				}
			}
		}
		catch (Exception e) {
			log.error("Exception while updating application", e);
			RCJobUtil.LogJobStatus(jobID, "com.obviro.ome.devicedriver.core.resync", 4, 6, "Application");
		}
	}

	/**
	 * Returns an empty list when the response is OK but has no memory rows; a non-OK status or an
	 * unreadable body throws IllegalStateException, which processMemory catches.
	 */
	private List<OMEMemoryDevice> queryMemory() {
	
		List<OMEMemoryDevice> memoryList = new ArrayList<>();

		Response response = OWRestCaller.executeGet(ipOrDNS, String.format(
						"/api/OME.svc/Devices/%s/TableInventory/16", foreignID), 2607, true, null, username, password,
						OMEUtil.getHeaders());
		int status = response.getStatus();
		
		if (status == Response.Status.OK.getStatusCode()) {
			OMEDocumentElement docElement = OMEUtil.unmarshalXMLToPojo(response, OMEDocumentElement.class);
			if (log.isDebugEnabled()) {
				log.debug("Memory table response: " + docElement);
			}
			if (docElement != null) {
				OMEMemoryDevice[] memoryArray = docElement.getMemoryDevice();
				if (memoryArray != null) {
					// CollectionUtils.addAll keeps the response order, and processMemory writes
					// the rows in that order.
					CollectionUtils.addAll(memoryList, memoryArray);
				}
			}
			else {
				throw new IllegalStateException("Memory table response could not be read");
			}
		}
		else {
			throw new IllegalStateException("Memory table query failed. Response code: " + status);
		}
		
		return memoryList;
	}
	
	/**
	 * Same rules as queryMemory: an OK response without rows gives an empty list, while failure
	 * throws IllegalStateException for processProcessor to catch.
	 */
	private List<OMEProcessor> queryProcessors() {
	
		List<OMEProcessor> processorList = new ArrayList<>();

		Response response = OWRestCaller.executeGet(ipOrDNS, String.format(
						"/api/OME.svc/Devices/%s/TableInventory/26", foreignID), 2607, true, null, username, password,
						OMEUtil.getHeaders());
		int status = response.getStatus();
		
		if (status == Response.Status.OK.getStatusCode()) {
			OMEDocumentElement docElement = OMEUtil.unmarshalXMLToPojo(response, OMEDocumentElement.class);
			if (log.isDebugEnabled()) {
				log.debug("Processor table response: " + docElement);
			}
			if (docElement != null) {
				OMEProcessor[] processorArray = docElement.getProcessor();
				if (processorArray != null) {
					CollectionUtils.addAll(processorList, processorArray);
				}
			}
			else {
				throw new IllegalStateException("Processor table response could not be read");
			}
		}
		else {
			throw new IllegalStateException("Processor table query failed. Response code: " + status);
		}
		
		return processorList;
	}
	
	/**
	 * Never returns null; a missing NIC wrapper or array gives an empty list, but a null device
	 * would throw here.
	 */
	private List<OMENIC> getNICsAsList(OMEDeviceInventoryResult omeDeviceInvResult) {
		
		List<OMENIC> nicList = new ArrayList<>();
		
		OMENICS omeNics = omeDeviceInvResult.getDevice().getNICS(); 
		if (omeNics != null) {
			OMENIC[] omeNic = omeNics.getNIC(); 
			if (omeNic != null) {
				CollectionUtils.addAll(nicList, omeNic);
			}
		}
		
		return nicList;
	}

	/**
	 * Never returns null; a missing software wrapper or array gives an empty list, so
	 * processApplication writes nothing.
	 */
	private List<OMESoftware> getSoftwareAsList(OMEDeviceInventoryResult omeDeviceInvResult) {
		
		List<OMESoftware> softwareList = new ArrayList<>();
		
		OMESoftwareList omeSoftwareList = omeDeviceInvResult.getSoftware();
		
		if (omeSoftwareList != null) {
			OMESoftware[] softwareArray = omeSoftwareList.getSoftware();
			if (softwareArray != null) {
				CollectionUtils.addAll(softwareList, softwareArray);
			}
		}
		
		return softwareList;
	}

	/**
	 * Picks the last entry typed "BIOS", because the loop does not stop at the first match, and
	 * falls back to the first entry when none is BIOS; types [NIC, BIOS, BMC] give the BIOS entry,
	 * and an empty or missing array gives null.
	 */
	private OMEFirmware getPrimaryFirmware(OMEDeviceInventoryResult omeDeviceInvResult) {
		
		OMEFirmware primary = null;
		
		OMEFirmwareList firmwareList = omeDeviceInvResult.getFirmware();
		if (firmwareList != null) {
			OMEFirmware[] firmwareArray = firmwareList.getFirmware();
			if (!ArrayUtils.isEmpty(firmwareArray)) {
				for (OMEFirmware fm : firmwareArray) {
					if (StringUtils.equals(fm.getType(), "BIOS")) {
						primary = fm;
					}
				}
				if (primary == null) {
					primary = firmwareArray[0];
				}
			}
		}
		
		return primary;
	}

	/**
	 * Returns the first OS entry, or null when the list or its array is missing or empty; any
	 * further entries are ignored.
	 */
	private OMEOS getPrimaryOS(OMEDeviceInventoryResult omeDeviceInvResult) {
		
		OMEOS primary = null;
		
		OMEOSList osList = omeDeviceInvResult.getOS();
		if (osList != null) {
			OMEOS[] osArray = osList.getOS();
			if (!ArrayUtils.isEmpty(osArray)) {
				primary = osArray[0];
			}
		}
		
		return primary;
	}
}
