// Stand-in for Mekanism's GuiScalableElement: an element whose texture is stretched to its size.
package mekanism.client.gui.element;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.resources.ResourceLocation;

public class GuiScalableElement extends GuiElement {
    protected final ResourceLocation resource;
    protected final int sideWidth;
    protected final int sideHeight;

    protected GuiScalableElement(ResourceLocation resource, IGuiWrapper gui, int x, int y, int width, int height, int sideWidth, int sideHeight) {
        super(gui, x, y, width, height);
        this.resource = resource;
        this.sideWidth = sideWidth;
        this.sideHeight = sideHeight;
    }
}
