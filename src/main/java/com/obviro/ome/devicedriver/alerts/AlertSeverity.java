/*
 * Maps each OME severity name to the numeric severity used on platform notifications. value()
 * exposes the OME name and getOmnmValue gives the number; for example, Critical gives 6 and
 * Unknown gives 2.
 */
package com.obviro.ome.devicedriver.alerts;

import com.obviro.common.pattern.IValueEnum;

public enum AlertSeverity implements IValueEnum<String> {
	Unknown ("Unknown",2),
	Informational ("Informational",1),
	Normal ("Normal",0),
	Warning ("Warning",3),
	Critical("Critical",6);
	
	private String omeName;
	private int omnmValue;
	
	private AlertSeverity(String omeName, int omnmValue){
		this.omeName = omeName;
		this.omnmValue = omnmValue;
	}
	
	@Override
	public String value() {
		return omeName;
	}
	
	public int getOmnmValue(){
		return omnmValue;
	}
	
	/**
	 * The string lookup is delegated to Resolver. OMEUtil.getSeverity calls this only with a
	 * non-null string.
	 */
	public static AlertSeverity decode(String value){
		return Resolver.resolve(AlertSeverity.class, value);
	}
}
