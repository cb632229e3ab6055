/*
 * Carries the alert array nested inside a GetAlertsSinceResponse; the array stays null when the
 * result has no alert children.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetAlertsSinceResult")
public class OMEGetAlertsSinceResult {
	
	private OMEAlert[] Alert;

	public OMEAlert[] getAlert() {
		return Alert;
	}

	public void setAlert(OMEAlert[] Alert) {
		this.Alert = Alert;
	}

	@Override
	public String toString() {
		return "OMEGetAlertsSinceResult [Alert=" + Arrays.toString(Alert) + "]";
	}
}
