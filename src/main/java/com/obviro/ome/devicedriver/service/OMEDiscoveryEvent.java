package com.obviro.ome.devicedriver.service;

import com.obviro.runtime.OWEvent;

/**
 * Event that fires the OME discovery rule.
 */
public class OMEDiscoveryEvent extends OWEvent {

	/**
	 * The class adds no fields; the fixed id keeps serialized events compatible.
	 */
	private static final long serialVersionUID = 1L;
}
