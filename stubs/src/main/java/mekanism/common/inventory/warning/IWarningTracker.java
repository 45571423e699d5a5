// Stand-in for Mekanism's IWarningTracker: what a screen's warning tab reads its warnings from.
package mekanism.common.inventory.warning;

public interface IWarningTracker {
}
