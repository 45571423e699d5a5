// Stand-in for Mekanism's ISlotInfo: whether a configured side takes in and/or gives out.
package mekanism.common.tile.component.config.slot;

public interface ISlotInfo {
    boolean canInput();

    boolean canOutput();
}
