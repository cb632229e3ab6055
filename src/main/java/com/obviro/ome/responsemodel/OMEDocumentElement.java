/*
 * Holds the memory-device and processor lists read from a DocumentElement root, with one array
 * entry per repeated child element. toString prints both arrays.
 */
package com.obviro.ome.responsemodel;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DocumentElement")
public class OMEDocumentElement {
	
	private OMEMemoryDevice[] MemoryDevice;
	private OMEProcessor[] Processor;
	public OMEMemoryDevice[] getMemoryDevice() {
		return MemoryDevice;
	}
	public void setMemoryDevice(OMEMemoryDevice[] memoryDevice) {
		MemoryDevice = memoryDevice;
	}
	public OMEProcessor[] getProcessor() {
		return Processor;
	}
	public void setProcessor(OMEProcessor[] processor) {
		Processor = processor;
	}
	@Override
	public String toString() {
		// Arrays.toString prints "null" for a list that never appeared, so logging works before or
		// without unmarshalling.
		return "OMEDocumentElement [MemoryDevice=" + Arrays.toString(MemoryDevice) + ", Processor="
				+ Arrays.toString(Processor) + "]";
	}
	
}
