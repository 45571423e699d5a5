// Stand-in for Mekanism's IHasGasMode: a tile whose screen has a dump-mode button.
package mekanism.common.tile.interfaces;

public interface IHasGasMode {
    /** Moves the mode that the button with this id sets to the next one. */
    void nextMode(int tank);
}
