// Stand-in for Mekanism's PacketGuiInteract: a button of a Mekanism screen, run on the server against
// the tile at the position, in the level of the player who pressed it.
package mekanism.common.network.to_server;

import mekanism.common.network.IMekanismPacket;
import mekanism.common.tile.interfaces.IHasGasMode;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PacketGuiInteract implements IMekanismPacket {
    private final GuiInteraction interaction;
    private final Level level;
    private final BlockPos pos;
    private final double extra;

    public PacketGuiInteract(GuiInteraction interaction, Level level, BlockPos pos, double extra) {
        this.interaction = interaction;
        this.level = level;
        this.pos = pos;
        this.extra = extra;
    }

    @Override
    public void handle() {
        interaction.consume(level.getBlockEntity(pos), extra);
    }

    public enum GuiInteraction {
        /** extra is the button's id; anything but a tile with gas modes at the position is left alone. */
        GAS_BUTTON {
            @Override
            void consume(BlockEntity tile, double extra) {
                if (tile instanceof IHasGasMode hasGasMode) {
                    hasGasMode.nextMode((int) extra);
                }
            }
        };

        abstract void consume(BlockEntity tile, double extra);
    }
}
