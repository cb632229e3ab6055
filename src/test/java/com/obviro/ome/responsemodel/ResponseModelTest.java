package com.obviro.ome.responsemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obviro.mediation.rest.OWRestCaller;
import com.obviro.ome.OMETestBase;
import com.obviro.ome.common.OMEUtil;

import java.lang.reflect.Field;

import javax.ws.rs.core.Response;

import org.junit.Test;

/**
 * The plug-in's response model binds every element the OME server (stand-in) sends.
 */
public class ResponseModelTest extends OMETestBase {

	/**
	 * Returns the raw Response without checking its status, so callers can assert on 401 or 404 as
	 * well as read bodies.
	 */
	private static Response get(String path, String password) {
		return OWRestCaller.executeGet("127.0.0.1", "/api/OME.svc/" + path, 2607, true, null, "admin", password, OMEUtil.getHeaders());
	}

	/**
	 * Only fields declared on each model's own class are checked, not inherited ones; a primitive
	 * field is boxed by field.get and so never fails the check.
	 */
	private static void assertFilled(Object... models) throws IllegalAccessException {
		for (Object model : models) {
			for (Field field : model.getClass().getDeclaredFields()) {
				// Without this, field.get would throw IllegalAccessException on non-public fields.
				field.setAccessible(true);
				assertNotNull(model.getClass().getSimpleName() + "." + field.getName(), field.get(model));
			}
		}
	}

	@Test
	public void responsesUnmarshalIntoTheModel() throws Exception {
		OMEDevice[] devices = get("Devices", "secret").readEntity(OMEDevicesResponse.class).getDevicesResult().getDevices().getDevice();
		assertEquals(4, devices.length);
		// Samples the first device and its second NIC, so the data must give that device at least
		// two NICs.
		assertFilled(devices[0], devices[0].getNICS().getNIC()[1]);

		OMEDeviceInventoryResult inventory = get("Devices/1001", "secret").readEntity(OMEDeviceInventoryResponse.class).getDeviceInventoryResult();
		assertEquals("r720-db01", inventory.getDevice().getName());
		assertEquals(2, inventory.getOS().getOS().length);
		assertEquals("BIOS", inventory.getFirmware().getFirmware()[1].getType());
		assertFilled(inventory.getOS().getOS()[0], inventory.getFirmware().getFirmware()[0], inventory.getSoftware().getSoftware()[0]);

		// Table inventory is unmarshalled through OMEUtil into OMEDocumentElement rather than
		// through readEntity.
		OMEDocumentElement memory = (OMEDocumentElement) OMEUtil.unmarshalXMLToPojo(get("Devices/1001/TableInventory/16", "secret"), OMEDocumentElement.class);
		assertEquals(4, memory.getMemoryDevice().length);
		OMEDocumentElement processors = (OMEDocumentElement) OMEUtil.unmarshalXMLToPojo(get("Devices/1001/TableInventory/26", "secret"), OMEDocumentElement.class);
		assertEquals(3, processors.getProcessor().length);
		assertFilled(memory.getMemoryDevice()[0], processors.getProcessor()[0]);

		// The first alert returned has id 4, and LastAlertId below reports 5.
		OMEAlert[] alerts = get("AlertsSince/3", "secret").readEntity(OMEGetAlertsSinceResponse.class).getGetAlertsSinceResult().getAlert();
		assertEquals("4", alerts[0].getId());
		assertEquals("Critical", alerts[1].getSeverity());
		assertFilled(alerts[1]);
		// LastAlertId is read as plain text and parsed to a DOM; trim drops the whitespace around
		// the id in the element's text.
		assertEquals("5", OMEUtil.toDOM(get("Alerts/LastAlertId", "secret").readEntity(String.class)).getDocumentElement().getTextContent().trim());

		// Errors show up in the status, not as exceptions: a wrong password gives 401 and an
		// unknown device 404.
		assertEquals(401, get("Devices", "wrong").getStatus());
		assertEquals(404, get("Devices/999", "secret").getStatus());
	}
}
