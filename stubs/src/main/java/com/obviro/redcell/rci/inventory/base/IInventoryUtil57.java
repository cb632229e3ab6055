// Stand-in for the host's inventory API: inventory helpers.
package com.obviro.redcell.rci.inventory.base;

public interface IInventoryUtil57 {

	String getNormalizedMACAddress(String macAddress);
}
