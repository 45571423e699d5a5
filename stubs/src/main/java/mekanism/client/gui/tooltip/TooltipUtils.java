// Stand-in for Mekanism's TooltipUtils: builds a tooltip from lines.
package mekanism.client.gui.tooltip;

import java.util.List;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public final class TooltipUtils {

    private TooltipUtils() {
    }

    public static Tooltip create(Component... lines) {
        return new Tooltip(List.of(lines));
    }

    public static Tooltip create(List<Component> lines) {
        return new Tooltip(lines);
    }
}
