// Stand-in for the host's inventory API: an inventory transaction.
package com.obviro.redcell.rci.inventory.base;

public interface IInvTxn56 extends IInvTxn {
}
