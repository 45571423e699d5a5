// Stand-in for Mekanism's IGuiWrapper: the screen that elements belong to.
package mekanism.client.gui;

public interface IGuiWrapper {
}
