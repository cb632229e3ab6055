/*
 * Holds the single agent bound from an Agents XML element, with plain accessors and a toString.
 */
package com.obviro.ome.responsemodel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Agents")
public class OMEAgents {
	private OMEAgent Agent;

	public OMEAgent getAgent() {
		return Agent;
	}

	public void setAgent(OMEAgent agent) {
		Agent = agent;
	}

	@Override
	public String toString() {
		return "OMEAgents [Agent = "+Agent+"]";
	}

}
