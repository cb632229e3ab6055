/*
 * Outer layer of a GetAlertsSinceResponse document: it holds one nested result object, and that
 * object carries the alert array, so alerts are reached through
 * getGetAlertsSinceResult().getAlert().
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetAlertsSinceResponse")
public class OMEGetAlertsSinceResponse {
	
	private OMEGetAlertsSinceResult GetAlertsSinceResult;

	public OMEGetAlertsSinceResult getGetAlertsSinceResult() {
		return GetAlertsSinceResult;
	}

	public void setGetAlertsSinceResult(OMEGetAlertsSinceResult GetAlertsSinceResult) {
		this.GetAlertsSinceResult = GetAlertsSinceResult;
	}

	@Override
	public String toString() {
		return "OMEGetAlertsSinceResponse [GetAlertsSinceResult = " + GetAlertsSinceResult + "]";
	}
}
