// Stand-in for Minecraft's Tooltip: the lines an element shows when hovered.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final List<Component> lines;

    public Tooltip(List<Component> lines) {
        this.lines = List.copyOf(lines);
    }

    public List<Component> getLines() {
        return lines;
    }
}
