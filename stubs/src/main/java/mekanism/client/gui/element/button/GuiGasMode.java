// Stand-in for Mekanism's GuiGasMode: the dump mode button, with one tooltip for each dumping mode. A press
// asks the server to move the tile at the position to its next mode for this button.
package mekanism.client.gui.element.button;

import java.util.function.Supplier;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.network.PacketUtils;
import mekanism.common.network.to_server.PacketGuiInteract;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.BlockPos;

public class GuiGasMode extends GuiElement {
    private final Supplier<? extends Enum<?>> modeSupplier;
    private final Tooltip dumpingExcessTooltip;
    private final Tooltip dumpingTooltip;
    private final BlockPos pos;
    private final int buttonId;

    public GuiGasMode(IGuiWrapper gui, int x, int y, boolean left, Supplier<? extends Enum<?>> modeSupplier, BlockPos pos, int buttonId,
          Tooltip dumpingExcessTooltip, Tooltip dumpingTooltip) {
        super(gui, x, y, 10, 10);
        this.modeSupplier = modeSupplier;
        this.dumpingExcessTooltip = dumpingExcessTooltip;
        this.dumpingTooltip = dumpingTooltip;
        this.pos = pos;
        this.buttonId = buttonId;
    }

    public Enum<?> getMode() {
        return modeSupplier.get();
    }

    /**
     * The modes are idle, dumping the excess, dumping (in that order): idle shows no tooltip, the two
     * dumping modes show theirs.
     */
    @Override
    public void updateTooltip(int mouseX, int mouseY) {
        Enum<?> mode = getMode();
        int ordinal = mode == null ? 0 : mode.ordinal();
        setTooltip(ordinal == 1 ? dumpingExcessTooltip : ordinal == 2 ? dumpingTooltip : null);
    }

    /** The screen's tile stands in for the player: its level is the one the player is in. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        PacketUtils.sendToServer(new PacketGuiInteract(PacketGuiInteract.GuiInteraction.GAS_BUTTON,
                ((GuiMekanismTile<?, ?>) gui).getTileEntity().getLevel(), pos, buttonId));
        return true;
    }
}
