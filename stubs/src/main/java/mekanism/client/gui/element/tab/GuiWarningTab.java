// Stand-in for Mekanism's GuiWarningTab: the side tab that lists a screen's warnings.
package mekanism.client.gui.element.tab;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.inventory.warning.IWarningTracker;

public class GuiWarningTab extends GuiElement {
    private final IWarningTracker warningTracker;
    private final boolean option;

    /** The flag is kept as the screen gives it. */
    public GuiWarningTab(IGuiWrapper gui, IWarningTracker warningTracker, boolean option) {
        super(gui, -26, 86, 26, 26);
        this.warningTracker = warningTracker;
        this.option = option;
    }

    public IWarningTracker getWarningTracker() {
        return warningTracker;
    }

    public boolean getOption() {
        return option;
    }
}
