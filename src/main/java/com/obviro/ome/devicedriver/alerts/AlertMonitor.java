/*
 * Polls an OME controller's REST API on a timer for alerts newer than the last one seen, and
 * publishes each alert as a platform notification. start reads the controller's address and
 * credentials, seeds lastAlertID from the last-alert endpoint, then begins a chain of one-shot
 * timer tasks that call pollForAlerts. pollForAlerts asks for alerts after lastAlertID, advances
 * it to the highest ID returned, and converts and publishes each alert through OMEUtil. running
 * and lastAlertID are volatile because the timer thread reads them while start and stop change
 * them; stop clears the flag and cancels the timer.
 */
package com.obviro.ome.devicedriver.alerts;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.ome.common.OMEUtil;
import com.obviro.ome.inventory.OMEController;
import com.obviro.ome.responsemodel.OMEAlert;
import com.obviro.ome.responsemodel.OMEGetAlertsSinceResponse;
import com.obviro.ome.responsemodel.OMEGetAlertsSinceResult;
import com.obviro.omei.devicedriver.alerts.IAlertMonitor;
import com.obviro.omei.inventory.IOMEControllerMgr;
import com.obviro.redcell.rci.notifications.INotification;
import com.obviro.redcell.rci.notifications.NotificationFactory;
import com.sun.org.apache.xerces.internal.util.DOMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AlertMonitor implements IAlertMonitor
{
	/**
	 * Default delay in milliseconds, 60000 being one minute, used when the PollingInterval system
	 * property is absent.
	 */
	public static final long DEFAULT_POLLING_INTERVAL = 60000;
	private static Logger log = Logger.getLogger(AlertMonitor.class);
	private IOWBOMClient bom = null;
	private int pollingInterval;
	private volatile long lastAlertID;
	private String username;
	private String password;
	private String ipOrDNS;
	private volatile boolean running;
	
	/**
	 * Maps each controller OID to its timer; start and stop, both synchronized, are the only
	 * methods that change it.
	 */
	private Map<String,Timer> monitorThreads = new HashMap<String,Timer>();
	
	@Inject
	public AlertMonitor(IOWBOMClient bom)
	{
		this.bom = bom;
		// The property is read once per instance and parsed as an int, so a non-integer value
		// makes the constructor throw NumberFormatException.
		pollingInterval = Integer.parseInt(System.getProperty("com.obviro.ome.devicedriver.alerts.PollingInterval", Long.toString(DEFAULT_POLLING_INTERVAL)));
	}

	/* (non-Javadoc)
	 * @see com.obviro.omei.devicedriver.alerts.IAlertMonitor#start()
	 */
	@Override
	public synchronized void start()
	{
		if(log.isDebugEnabled())
		{
			log.debug("Alert Monitor start");
		}
		
		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		OMEController controller = controllerMgr.findOMEController();
		// With no controller configured, start does nothing and running keeps its previous value.
		if(controller==null){
			return;
		}
		// These fields are overwritten on every start, even when a timer already exists.
		ipOrDNS = controller.getUrl();
		password = controller.getPassword();
		username = controller.getUser();
		
		// There is one timer per controller OID, so calling start again while a timer exists does
		// not schedule a second poll chain. stop cancels the timer, so a restart builds a new one.
		Timer timer = monitorThreads.get(controller.getOid());
		running = true;
		if (timer == null)
		{
			//run monitor as a daemon
			timer = new Timer("OMEAlertMonitor", true);
			monitorThreads.put(controller.getOid(), timer);
			// Seeding lastAlertID before the first poll makes the first AlertsSince request begin
			// after the controller's current last alert, so older alerts are not republished. If
			// the seed request fails, lastAlertID keeps its previous value, which is zero on a
			// fresh instance.
			refreshLatestAlertID();
			scheduleMonitor(timer);
		}
	}
	
	private void scheduleMonitor(final Timer timer) {
		
		// Each run schedules the next one-shot task in finally, so the spacing is the interval
		// plus the poll time, and a poll that throws is logged and still reschedules.
		timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Once running is false, the task returns without rescheduling and the chain
					// ends.
					if (running) {
						try {
							pollForAlerts();
						}
						catch (Exception e) {
							log.error("Error polling for OME alerts", e);
						}
						finally {
							scheduleMonitor(timer);
						}
					}
				}
			}, pollingInterval);
	}


	/* (non-Javadoc)
	 * @see com.obviro.omei.devicedriver.alerts.IAlertMonitor#stop()
	 */
	@Override
	public synchronized void stop()
	{
		if(log.isDebugEnabled())
		{
			log.debug("Alert Monitor stop");
		}
		// The chain stops through the running flag, and the controller's timer is cancelled.
		running = false;
		IOMEControllerMgr controllerMgr = Factory.getInstance(IOMEControllerMgr.class);
		OMEController controller = controllerMgr.findOMEController();
		// With no controller found, running is still cleared, so any chain ends at its next run
		// even though its timer is not cancelled.
		if(controller==null){
			return;
		}
		Timer timer = monitorThreads.remove(controller.getOid());
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * A null response, a null result or an empty array each give an empty list, so callers never
	 * receive null.
	 */
	private List<OMEAlert> getAlertsAsList(OMEGetAlertsSinceResponse alertsSince){
		List<OMEAlert> alertList = new ArrayList<OMEAlert>();
		if(alertsSince!=null){
			OMEGetAlertsSinceResult result = alertsSince.getGetAlertsSinceResult();
			if(result!=null){
				OMEAlert[] alertArray = result.getAlert();
				if( !ArrayUtils.isEmpty(alertArray)){
					CollectionUtils.addAll(alertList, alertArray);
				}
			}
		}
		return alertList;
	}
	
	/**
	 * Returns null for an empty list, otherwise the largest parsed ID: IDs "12", "15" and "9" give
	 * 15. A non-numeric ID throws NumberFormatException, which leaves pollForAlerts before any
	 * alert in the batch is published.
	 */
	private Long getHighestAlertID(List<OMEAlert> alertList){
		if(log.isDebugEnabled()){
			log.debug("entering Alert Monitor get highest alert ID");
		}
		Long highestAlertID=null;
		if(CollectionUtils.isNotEmpty(alertList)){
			highestAlertID = Long.MIN_VALUE;
			for(OMEAlert alert : alertList){
				Long id = Long.parseLong(alert.getId());
				if(id > highestAlertID){
					highestAlertID = id;
				}
			}
		}
		if(log.isDebugEnabled()){
			log.debug("Highest alert ID = "+highestAlertID);
		}
		return highestAlertID;
	}
	
	public void refreshLatestAlertID()
	{
		if(log.isDebugEnabled()){
			log.debug("entering Alert Monitor refresh latest alert ID");
		}
		Response response = OWRestCaller.executeGet(ipOrDNS, "/api/OME.svc/Alerts/LastAlertId", 2607, true, null, username, password, OMEUtil.getHeaders());
    	// A non-200 status or an empty body leaves lastAlertID unchanged.
    	int status = response.getStatus();
    	if(status==Response.Status.OK.getStatusCode()){
    		String xml = response.readEntity(String.class);
    		log.debug("Response for Last Alert ID: "+xml);
    		if(StringUtils.isNotEmpty(xml)){
    			Document dom = OMEUtil.toDOM(xml);
    			Element rootElement = dom.getDocumentElement();
    			// The ID is the text of the first GetLastAlertIdResult child of the reply's root
    			// element.
    			Element resultElement = DOMUtil.getFirstChildElement(rootElement,"GetLastAlertIdResult");
    			String lastAlertIDString = resultElement.getTextContent();
    			log.debug("Last alert ID: "+lastAlertIDString);
    			try{
					lastAlertID=Long.parseLong(lastAlertIDString);
				}catch(NumberFormatException e){
					log.error("Number format exception",e);
				}
    		}
    	}
    	
	}
	
	public void pollForAlerts()
	{
		if(log.isDebugEnabled()){
			log.debug("Getting alerts since "+lastAlertID);
		}
			// lastAlertID goes into the path as a decimal number, so 42 gives
			// /api/OME.svc/AlertsSince/42.
			String path = String.format("/api/OME.svc/AlertsSince/%s",lastAlertID);
			Response response = OWRestCaller.executeGet(ipOrDNS, path, 2607, true, null, username, password, OMEUtil.getHeaders());
			
			int status = response.getStatus();
	    	// A non-200 status skips the batch and leaves lastAlertID as it was, so the next poll
	    	// asks again from the same ID.
	    	if(status==Response.Status.OK.getStatusCode()){
	    		OMEGetAlertsSinceResponse alertsSince = response.readEntity(OMEGetAlertsSinceResponse.class);
	    		log.debug("Response for Last Alert ID: "+alertsSince);	    		
	    		
	    		List<OMEAlert> alertList = getAlertsAsList(alertsSince);
	    		Long highestAlertID = getHighestAlertID(alertList);
				// lastAlertID advances before any alert is published, so an alert whose conversion
				// or publish fails is not requested again on the next poll.
				if(highestAlertID!=null){
					lastAlertID = highestAlertID;
				}
				
				// Each alert is published on its own, so one failed publish does not stop the rest
				// of this batch.
				for(OMEAlert alert : alertList){
					try{
						INotification notification = OMEUtil.convertAlert(alert, ipOrDNS, bom);
						NotificationFactory.getPublisher().publish(notification);
						if(log.isTraceEnabled()){
							log.trace("OME Alert: "+alert+"\nTranformed into notification: "+notification);
						}
					}catch(Exception e){
						log.error("Error publishing notificatios based on OME alerts", e);
					}
				}
	    	}
	}

}
