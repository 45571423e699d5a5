// Stand-in for the Mekanism Extras generators module's PacketGenExtraGuiInteract: a field action of a reactor screen, run on the server.
package com.jerry.genextras.common.network.to_server;

import com.jerry.genextras.common.tile.naquadah.TileEntityNaquadahReactorCasing;

import mekanism.common.network.IMekanismPacket;

import net.minecraft.world.level.block.entity.BlockEntity;

public class PacketGenExtraGuiInteract implements IMekanismPacket {
    private final GenExtraGuiInteraction interaction;
    private final BlockEntity tile;
    private final double extra;

    public PacketGenExtraGuiInteract(GenExtraGuiInteraction interaction, BlockEntity tile, double extra) {
        this.interaction = interaction;
        this.tile = tile;
        this.extra = extra;
    }

    @Override
    public void handle() {
        if (tile != null) {
            interaction.consume(tile, extra);
        }
    }

    public enum GenExtraGuiInteraction {
        /** extra is the new injection rate. */
        INJECTION_RATE {
            @Override
            void consume(BlockEntity tile, double extra) {
                if (tile instanceof TileEntityNaquadahReactorCasing casing) {
                    casing.getMultiblock().setInjectionRate((int) extra);
                }
            }
        };

        abstract void consume(BlockEntity tile, double extra);
    }
}
