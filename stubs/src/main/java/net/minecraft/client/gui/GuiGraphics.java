// Stand-in for Minecraft's GuiGraphics: the drawing surface handed to screens; nothing is drawn here.
package net.minecraft.client.gui;

public class GuiGraphics {
}
