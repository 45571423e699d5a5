// Stand-in for Mekanism's GuiHeatTab: the side tab whose tooltip lists heat lines from a supplier.
package mekanism.client.gui.element.tab;

import java.util.List;
import java.util.function.Supplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.tooltip.TooltipUtils;

import net.minecraft.network.chat.Component;

public class GuiHeatTab extends GuiElement {
    private final Supplier<List<Component>> infoHandler;

    public GuiHeatTab(IGuiWrapper gui, Supplier<List<Component>> infoHandler) {
        super(gui, -26, 112, 26, 26);
        this.infoHandler = infoHandler;
    }

    /** The lines the supplier gives now. */
    public List<Component> getInfo() {
        return infoHandler.get();
    }

    @Override
    public void updateTooltip(int mouseX, int mouseY) {
        setTooltip(TooltipUtils.create(infoHandler.get()));
    }
}
