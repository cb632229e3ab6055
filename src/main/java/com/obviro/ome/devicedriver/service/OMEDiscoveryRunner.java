/*
 * Discovers the devices listed by an OME console and registers each one as new equipment unless it
 * is already known. execute looks up its collaborators and the OME controller, checks that the
 * controller is enabled and fully configured, issues an authenticated GET for the device list, and
 * passes each device to discoverOMEDevice. That method skips devices already matched by foreign ID
 * or by a NIC address. Otherwise it picks a primary address and calls createDualManagedDevice,
 * which builds, names, saves and resyncs an equipment manager. The fields set in execute are
 * shared state that the helpers read, so execute must run first; it returns 6 on each early exit
 * and 0 otherwise.
 */
package com.obviro.ome.devicedriver.service;

import RedCell.Config.ClassIdentifier;
import RedCell.Config.EquipmentManager;
import RedCell.Config.NetworkResourceIPLookup;
import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.ome.common.OMEUtil;
import com.obviro.ome.inventory.OMEController;
import com.obviro.ome.responsemodel.OMEDevice;
import com.obviro.ome.responsemodel.OMEDevices;
import com.obviro.ome.responsemodel.OMEDevicesResponse;
import com.obviro.ome.responsemodel.OMEDevicesResult;
import com.obviro.ome.responsemodel.OMENIC;
import com.obviro.ome.responsemodel.OMENICS;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.redcell.rci.inventory.base.IDSIManager;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.equipment.IComponent56;
import com.obviro.redcell.rci.inventory.equipment.IEquipmentMgr57;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.slm.inventory.ComputerSystemObject;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class OMEDiscoveryRunner implements IRunnableTask57 {

    private static Logger log = Logger.getLogger(OMEDiscoveryRunner.class);
    private IOWBOMClient bom;
    private IEquipmentMgr57 equipMgrUtil = null;
    private IOMEControllerMgr controllerMgr = null;
    /**
     * Job under which every LogJobStatus, create, save and resync call in this class records its
     * work; reassigned on each execute call.
     */
    private String jobID = null;

    @Override
    public void initialize(ITask57 pTask) throws Exception {
    }

    @Override
    public IOWBCDTValidationError validate(ITask57 pTask) throws Exception {
        return null;
    }

    @Override
    public String preview(ITask57 pTask) throws Exception {
        return null;
    }

    /**
     * The result depends only on controller setup and the HTTP status. Failures while handling
     * individual devices are logged against the job and still end in 0.
     */
    @Override
    /*
     * Main execute method which discovers the devices known to the OME console.
     */
    public int execute(ITask57 pTask, String pJobID) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug("Entering OME Discovery Runner execute");
        }
        // Collaborators are fetched again on every call and overwrite the fields, so a reused
        // instance works under the newest job ID.
        this.bom = Factory.getInstance(IOWBOMClient.class);
        this.equipMgrUtil = Factory.getInstance(IEquipmentMgr57.class);
        this.controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
        this.jobID = pJobID;

        OMEController controller = controllerMgr.findOMEController();
        // Ensure OME controller is setup
        if (controller == null) {
            log.error("OME controller not found so discovery is not possible");
            return 6;
        }
        String ipOrDNS = controller.getUrl();
        String password = controller.getPassword();
        String username = controller.getUser();
        // URL and credentials are read before this check but used only once the controller is
        // known to be enabled.
        if (!controller.isEnabled()) {
            log.warn("OME controller is not enabled so discovery will not proceed");
            RCJobUtil.LogJobStatus(jobID,
                    "com.obviro.ome.devicedriver.core.discovery",
                    4, 5);
            return 6;
        }
        // StringUtils.isEmpty treats null and "" alike, so an unset or blank URL, password or user
        // each stops discovery.
        if (StringUtils.isEmpty(ipOrDNS) ||
                StringUtils.isEmpty(password) ||
                StringUtils.isEmpty(username)) {
            log.error("OME configuration setup not complete so discovery is not possible");
            RCJobUtil.LogJobStatus(jobID,
                    "com.obviro.ome.devicedriver.core.discovery",
                    4, 3);
            return 6;
        }

        // Make an HTTP GET call to discover devices on OME console
        String path = "/api/OME.svc/Devices";
        // Target host, user and password come from the controller; headers come from OMEUtil.
        Response response = OWRestCaller.executeGet(ipOrDNS, path,
                2607, true, null, username, password, OMEUtil.getHeaders());
        int status = response.getStatus();
        // Only exactly 200 counts as success; any other status, other 2xx codes included, returns
        // 6 without reading the body.
        if (status == Response.Status.OK.getStatusCode()) {
            OMEDevicesResponse devicesResponse = response
                    .readEntity(OMEDevicesResponse.class);
            if (log.isDebugEnabled()) {
                log.debug("Devices response: " + devicesResponse);
            }
            // An empty or partial response gives an empty list, so the loop does nothing and
            // execute still returns 0.
            List<OMEDevice> omeDevices = getDevicesAsList(devicesResponse);
            for (OMEDevice omeDevice : omeDevices) {
                // Errors inside the try block of createDualManagedDevice are caught there, so
                // later devices still run; unchecked exceptions raised outside it propagate out of
                // execute and stop the remaining devices.
                discoverOMEDevice(omeDevice);
            }
        } else {
            log.error("Communication with OME server failed. Response code: "
                    + status);
            return 6;
        }

        return 0;
    }

    /**
     * Convert OMEDevicesResponse object to a list of OMEDevice objects
     * 
     * @param devicesResponse
     *            OMEDevicesResponse instance read from the response
     * @return List of OMEDevice objects or empty list
     */
    private List<OMEDevice> getDevicesAsList(
            OMEDevicesResponse devicesResponse) {
        // Each level of the result, devices, device chain is null-checked, so a missing level
        // yields an empty list instead of an exception.
        List<OMEDevice> devicesList = new ArrayList<OMEDevice>();
        if (devicesResponse != null) {
            OMEDevicesResult result = devicesResponse.getDevicesResult();
            if (result != null) {
                OMEDevices devices = result.getDevices();
                if (devices != null) {
                    OMEDevice[] deviceArray = devices.getDevice();
                    if (!ArrayUtils.isEmpty(deviceArray)) {
                        CollectionUtils.addAll(devicesList, deviceArray);
                    }
                }
            }
        }
        return devicesList;
    }

    /**
     * Convert OMEDevice object to a list of OMENIC objects.
     * 
     * @param omeDevice
     *            OMEDevice instance
     * @return List of OMENIC objects or empty list
     */
    private List<OMENIC> getNICsAsList(OMEDevice omeDevice) {
        List<OMENIC> nicList = new ArrayList<OMENIC>();
        if (omeDevice != null) {
            OMENICS omeNICs = omeDevice.getNICS();
            if (omeNICs != null) {
                // A null or zero-length NIC array leaves the list empty, so the device gets no
                // primary address.
                OMENIC[] nicArray = omeNICs.getNIC();
                if (!ArrayUtils.isEmpty(nicArray)) {
                    CollectionUtils.addAll(nicList, nicArray);
                }
            }
        }
        return nicList;
    }

    /*
     * Discover function to create Equipment Manager.
     */

    private void discoverOMEDevice(OMEDevice omeDevice) {
        if (log.isTraceEnabled()) {
            log.trace("Discover OME Device: " + omeDevice);
        }
        // A match on the OME device ID is checked first; when found, the existing equipment's
        // stored IP is logged and nothing is created.
        EquipmentManager equipMgrBean = OMEUtil.queryEquipMgrByForeignID(omeDevice.getId(), bom);
        // Check if equipment relationship already exists
        if (equipMgrBean != null) {
            RCJobUtil.LogJobStatus(jobID,
                    "com.obviro.ome.devicedriver.core.discovery",
                    2, 1,
                    omeDevice.getId() + "|"
                            + equipMgrBean.getIPAddress());
        } else {
            List<OMENIC> omeNICs = getNICsAsList(omeDevice);
            boolean found = false;
            String ipAddress = null;
            String primaryIPAddress = null;
            // The check stops at the first NIC that matches existing equipment, so ipAddress holds
            // that NIC's address; primaryIPAddress holds the first non-empty one.
            for (OMENIC omeNIC : omeNICs) {
                // Overwritten on every pass; it matters only when the loop breaks on a match.
                ipAddress = omeNIC.getIPAddress();
                // Check if IP Address already exists as equipment
                NetworkResourceIPLookup lookup = equipMgrUtil
                        .checkForDuplicateEquipmentIPAddress(ipAddress);
                // Choose the first IP address in list as the primary IP to use
                // for the new equipment
                if ((primaryIPAddress == null)
                        && StringUtils.isNotEmpty(ipAddress)) {
                    primaryIPAddress = ipAddress;
                }
                if (lookup != null) {
                    found = true;
                    break;
                }
            }
            // A NIC address already in use means the device is treated as existing; the matching
            // address is logged and nothing is created.
            if (found) {
                RCJobUtil.LogJobStatus(jobID,
                        "com.obviro.ome.devicedriver.core.discovery",
                        2, 1,
                        omeDevice.getId() + "|" + ipAddress);
            } else {
                // Named as createDualManagedDevice names it, from the primary address.
                String name = omeDevice.getName();
                // Example: device "srv1" with primary "A" is logged as "srv1.A"; if the name
                // equals the primary or there is no primary, the plain name is kept.
                if (!StringUtils.equals(name, primaryIPAddress)
                        && StringUtils.isNotEmpty(primaryIPAddress)) {
                    name = omeDevice.getName() + "." + primaryIPAddress;
                }
                RCJobUtil.LogJobStatus(jobID,
                        "com.obviro.ome.devicedriver.core.discovery",
                        2, 2,
                        omeDevice.getId() + "|" + name);
                // primaryIPAddress is null when no NIC has a non-empty address, and creation still
                // goes ahead with that null address.
                createDualManagedDevice(omeDevice, primaryIPAddress);
            }
        }
    }

    /**
     * Create dual-managed equipment using the specified IP address. The device
     * will also be managed by Dell OME REST API so OME device ID is recorded.
     * 
     * @param omeDevice
     *            OMEDevice instance
     * @param ipAddress
     *            IP address associated with the new device
     */
    private void createDualManagedDevice(OMEDevice omeDevice, String ipAddress) {
        if (log.isDebugEnabled()) {
            log.debug("Create dual managed device with IP Address "
                    + ipAddress);
        }
        String typeSuffix = omeDevice.getType();
        // A missing or empty device type falls back to "OME"; for example, type "Server" gives
        // sysObjID "1.3.6.1.4.1.3477.OME.Server".
        if (StringUtils.isEmpty(typeSuffix)) {
            typeSuffix = "OME";
        }
        String sysObjID = "1.3.6.1.4.1.3477.OME." + typeSuffix;
        ClassIdentifier classID = equipMgrUtil.lookupClassIdentifier(
                sysObjID, bom);
        // Without a class identifier for the derived sysObjID no equipment is created, and the
        // failure is logged against the job with the device ID.
        if (classID != null) {
            IInvObject54 eqObj = equipMgrUtil.createEquipmentManager(classID
                    .getHandle().getOID(), jobID);
            // A null result is reported under RC_EQUIPMENT with the sysObjID, and the method
            // returns before anything is stored.
            if (eqObj == null) {
                RCJobUtil.LogJobStatus(jobID,
                        "RC_EQUIPMENT",
                        4,
                        2212, sysObjID);
                log.warn("Error occurred creating new Equipment Manager Object for sysObjectID: "
                                + sysObjID);
                return;
            }
            try {
                String deviceName = omeDevice.getName();
                // Same naming rule as in discoverOMEDevice, so the name logged there matches the
                // name stored here.
                if (!deviceName.equals(ipAddress)
                        && StringUtils.isNotEmpty(ipAddress)) {
                    deviceName = omeDevice.getName() + "." + ipAddress;
                }
                eqObj.storeProperty(
                        "RedCell.Config.EquipmentManager_Name", deviceName);
                eqObj.storeProperty(
                        "RedCell.Config.EquipmentManager_Hostname",
                        omeDevice.getDNSName());
                eqObj.storeProperty(
                        "RedCell.Config.EquipmentManager_IPAddress", ipAddress);
                // Record OME device ID so we can uniquely identify the device
                // in OME console
                eqObj.storeProperty(
                        "RedCell.Config.EquipmentManager_ForeignID",
                        omeDevice.getId());
                IDSIManager invObjMgr = Factory.getInstance(IDSIManager.class);
                IOWBCDTValidationError bcdtError = invObjMgr
                        .saveInvObject(eqObj, jobID);
                // Only error severity skips the resync; results of lower severity fall through to
                // the else branch.
                if (bcdtError.isErrorSeverity()) {
                    log.warn("Error occurred saving inventory object for top-level Mgr: "
                            + bcdtError.getMessageText()
                            + " - "
                            + bcdtError
                                    .getExtendedMessageTextFilteredBySeverity(0));
                    RCJobUtil.LogJobStatus(jobID,
                            "RC_EQUIPMENT",
                            4,
                            2212);
                } else {
                    // The cast requires the created object to be a ComputerSystemObject; any other
                    // type throws ClassCastException, which the catch below reports as a failure
                    // for this device.
                    ComputerSystemObject compSysObj = (ComputerSystemObject) eqObj;
                    IComponent56 refObj = compSysObj.getReferenceObject();
                    IEquipmentMgr57 eqMgr = Factory.getInstance(IEquipmentMgr57.class);
                    // The resync return code is only logged and does not change the outcome of
                    // this method.
                    int code = eqMgr.resyncEquipmentManager(refObj.getOID(),
                            jobID);
                    if (log.isDebugEnabled()) {
                        log.debug("Equipment manager " + refObj.getOID()
                                + " resync return code: " + code);
                    }
                }
            } catch (Exception e) {
                // Any exception from storing, saving, casting or resync is logged at debug level
                // and recorded against the job with the device ID, so discovery moves on to the
                // next device.
                log.debug("Unable to create equipment manager based on OME device ID " + omeDevice.getId() + "\n" + ExceptionUtils.getFullStackTrace(e));
                RCJobUtil.LogJobStatus(jobID,
                        "com.obviro.ome.devicedriver.core.discovery",
                        4, 4,
                        omeDevice.getId());
            }
        } else {
            log.warn("Unable to create equipment manager based on OME device ID "
                    + omeDevice.getId()
                    + ". Could not find class ID for Sys Object ID "
                    + sysObjID);
            RCJobUtil.LogJobStatus(jobID,
                    "com.obviro.ome.devicedriver.core.discovery",
                    4, 4,
                    omeDevice.getId());
        }
    }
}
