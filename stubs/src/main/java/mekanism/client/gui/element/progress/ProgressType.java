// Stand-in for Mekanism's ProgressType: the shapes of progress arrows.
package mekanism.client.gui.element.progress;

public enum ProgressType {
    SMALL_RIGHT,
    SMALL_LEFT
}
