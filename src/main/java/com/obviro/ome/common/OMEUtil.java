package com.obviro.ome.common;

import RedCell.Config.EquipmentManager;

import com.obviro.common.utility.BOMUtil;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.ome.devicedriver.alerts.AlertSeverity;
import com.obviro.ome.responsemodel.OMEAlert;
import com.obviro.redcell.rci.notifications.INotification;
import com.obviro.redcell.rci.notifications.NotificationBuilder;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OMEUtil {
	private static Logger log=Logger.getLogger(OMEUtil.class);
	/**
	 * One map shared by every caller and filled once in the static block. AlertMonitor passes it
	 * on each REST call, so requests ask for XML replies and send the API version header.
	 */
	private static Map<String,String> HEADERS = new HashMap<String,String>();
	private static final String DATE_FORMAT = "yyyy-MM-dd kk:mm:ss";
	
	static {
		HEADERS.put("Accept", "application/xml");
		HEADERS.put("x-dell-api-version", "1.1");
	}
	
	public static Map<String,String> getHeaders() {
		return HEADERS;
	}
	
	/**
	 * Finds the single equipment manager whose ForeignID equals the OME device identifier and
	 * whose SysObjectID matches the LIKE prefix. Returns null for an empty ID, for a not-found
	 * error, for a logged API error, and whenever the query yields anything other than exactly one
	 * bean.
	 */
	public static EquipmentManager queryEquipMgrByForeignID(String foreignID, IOWBOMClient bom) {
		EquipmentManager eqMgr = null;
		if (StringUtils.isNotEmpty(foreignID)) {
			try {
				BOMUtil.BeanOperatorBuilder equipMgrQuery = BOMUtil.query(EquipmentManager.class, false).
													where("ForeignID").eq(foreignID).and("SysObjectID").like("1.3.6.1.4.1.3477.OME%");
				List<EquipmentManager> beanList = equipMgrQuery.results(bom);
				if (beanList != null && beanList.size() == 1) {
					eqMgr = beanList.get(0);
				}
				else {
					log.debug("More than one equipment manager is managed by the OME driver and has foreign ID "+foreignID+". We are only able to correlate OME device ID to OMNM equipment by the foreign ID so this must be unique. Query results: "+beanList);
				}
			}
			catch (OWBOMNotFoundException e) {
				//don't process
			}
			catch (OWBOMAPIException e) {
				log.error("Error querying equipment manager", e);
			}
		}
		return eqMgr;
	}
	
	/**
	 * Replaces every T with a space before parsing, so a date-T-time value from the reply fits the
	 * pattern, in which kk is the 1-24 hour field. A new SimpleDateFormat per call keeps the
	 * format unshared between the timer thread and other callers. Returns null when parsing fails.
	 */
	public static Date stringToDate(String dateString) {
		Date date = null;
		try {
			DateFormat df = new SimpleDateFormat(DATE_FORMAT);
			date = df.parse(StringUtils.replace(dateString, "T", " "));
		} catch (ParseException e) {
			log.error("Unable to parse date string: " + dateString, e);
		}
		return date;
	}
	
	/**
	 * Keeps only the first two dot-separated parts and parses them as a float. "10.2.3" gives 10.2
	 * and "7" gives 7.0. An empty or null revision, or a non-numeric part, gives 0.
	 */
	public static float getOSVersion(String revision){
		float osVersion = 0;
		if(StringUtils.isNotEmpty(revision)) {
			String[] tokens = revision.split("\\.");
			String major = tokens[0];
			String minor = "";
			if(tokens.length >= 2) {
				minor = "."+tokens[1];
			}			
			String osVersionString = major + minor;			
			try {
				osVersion = Float.parseFloat(osVersionString);
			} catch (NumberFormatException e) {
				log.warn("OS version " + revision + " is not a number");
			}
		}
		return osVersion;
	}
	
	/**
	 * Reads the whole entity as a string and unmarshals it with a JAXBContext built for clazz on
	 * each call. The result is cast unchecked to T, so clazz must match the caller's T. Returns
	 * null if JAXB fails.
	 */
	public static <T> T unmarshalXMLToPojo(Response response, Class clazz){
		T pojo = null;
		try{
			String xml = response.readEntity(String.class);
			StringReader sr = new StringReader(xml);
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
	        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
	        pojo = (T) unmarshaller.unmarshal(sr);
		}catch(JAXBException e){
			log.error("Error unmarshalling XML to Pojo", e);
		}
		return pojo;
	}
	
	/**
	 * Parses an XML string into a DOM Document. Returns null if the parser cannot be configured or
	 * the text is not well-formed.
	 */
	public static Document toDOM(String xml) {
		Document document = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no DTDs, so no external entities
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			document = builder.parse(is);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			log.error("Error converting XML to DOM", e);
		}
		return document;
	}
	
	/**
	 * Any exception thrown while building is logged and makes the result null, so callers must
	 * cope with a null notification.
	 */
	public static INotification convertAlert(OMEAlert alert, String omeAddr, IOWBOMClient bom) {
		INotification notif = null;
		try{
			String notifTypeOID = getNotifTypeOID(alert);
			EquipmentManager equipMgr = queryEquipMgrByForeignID(alert.getDeviceIdentifier(), bom);
			String entityType = null;
			String sourceIP = alert.getSourceName();
	        //if IP is not known from the OME alert, use the OME box IP address
            if (StringUtils.isEmpty(sourceIP)) {
                sourceIP = omeAddr;
            }
			String equipMgrOID = null;
			// Without a matching equipment manager, the notification carries no entity OID or
			// entity type.
			if(equipMgr!=null){
				equipMgrOID = equipMgr.getHandle().getOID();
				entityType = "EquipmentManager";
			}
			NotificationBuilder builder = new NotificationBuilder(notifTypeOID, equipMgrOID, equipMgrOID, entityType);
			String alertMessage = alert.getMessage();
			if (StringUtils.isNotEmpty(alertMessage)) {
				builder.addStringBinding("1.3.6.1.4.1.674.11000.1000.100.1", alertMessage);
			}
			// The source address is always bound, whether it is the alert's own or the fallback
			// controller address.
			builder.addStringBinding("1.3.6.1.4.1.3477.1.4.1.1", sourceIP);
			notif = builder.buildNotification(sourceIP, true);
			int severity = getSeverity(alert);
			notif.setSeverity(severity);	
			// The receive time is set only when the alert's time string parses; otherwise it is
			// left untouched.
			Date recvTime = stringToDate(alert.getTime());
			if(recvTime!=null){
				notif.setRecvTime(recvTime.getTime());
			}
			
		}catch(Exception e){
			log.error("Error converting OME alert to notification", e);
		}
		return notif;
	}
	
	/**
	 * Joins the enterprise OID, ".0." and the specific trap ID, then strips one leading dot. For
	 * example, enterprise ".1.3.6.1.4.1.674" with trap 2 gives "1.3.6.1.4.1.674.0.2".
	 */
	public static String getNotifTypeOID(OMEAlert alert){
		return StringUtils.removeStart(alert.getSNMPEnterpriseOID() + ".0." +alert.getSNMPSpecificTrapID(), ".");
	}
	
	public static int getSeverity(OMEAlert alert){
		// Unknown is used when OME sends no severity.
		int sev = AlertSeverity.Unknown.getOmnmValue();
		// A non-null OME string is decoded through AlertSeverity.decode, and the decoded
		// constant's OMNM value replaces the default.
		String omeSev = alert.getSeverity();
		if(omeSev!=null){
			AlertSeverity alertSev = AlertSeverity.decode(omeSev);
			sev = alertSev.getOmnmValue();
		}
		return sev;
	}
	
	/**
	 * Only plain digit strings convert: "42" gives 42, while "-42", "4.2", "" and null give null.
	 * isNumeric does not limit length, so digits beyond the long range make parseLong throw.
	 */
	public static Long toLong(String val){
		Long retval = null;
		if(StringUtils.isNotEmpty(val) && StringUtils.isNumeric(val)){
			retval = Long.parseLong(val);
		}
		return retval;
	}
}
