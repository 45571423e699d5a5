// Stand-in for Mekanism's GuiWarningTab: the side tab that lists a screen's warnings.
package mekanism.client.gui.element.tab;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.inventory.warning.IWarningTracker;

public class GuiWarningTab extends GuiElement {
    public GuiWarningTab(IGuiWrapper gui, IWarningTracker warningTracker, boolean option) {
        super(gui, -26, 86, 26, 26);
    }
}
