// Stand-in for Mekanism's GuiGauge: the common part of tank gauges, sized by its gauge type; a label may be set.
package mekanism.client.gui.element.gauge;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.network.chat.Component;

public abstract class GuiGauge extends GuiElement {
    protected GuiGauge(GaugeType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y, type.getWidth(), type.getHeight());
    }

    public GuiGauge setLabel(Component label) {
        return this;
    }
}
