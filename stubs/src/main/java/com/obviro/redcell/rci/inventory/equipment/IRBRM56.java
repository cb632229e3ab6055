// Stand-in for the host's equipment API: an object that refers to its equipment.
package com.obviro.redcell.rci.inventory.equipment;

public interface IRBRM56 {

	IComponent56 getReferenceObject();
}
