// Stand-in for Mekanism Generators' PacketGeneratorsGuiInteract: a button or field action of a reactor screen, run on the server.
package mekanism.generators.common.network.to_server;

import mekanism.common.network.IMekanismPacket;
import mekanism.generators.common.tile.fission.TileEntityFissionReactorCasing;
import mekanism.generators.common.tile.fusion.TileEntityFusionReactorBlock;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * This packet carries the block entity itself and runs without a sending player, whereas the
 * packet in Mekanism Generators carries a position and looks the tile up in the sender's level.
 */
public class PacketGeneratorsGuiInteract implements IMekanismPacket {
    private final GeneratorsGuiInteraction interaction;
    private final BlockEntity tile;
    private final double extra;

    public PacketGeneratorsGuiInteract(GeneratorsGuiInteraction interaction, BlockEntity tile, double extra) {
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

    public enum GeneratorsGuiInteraction {
        /** extra 1 starts the reactor, 0 stops it. */
        FISSION_ACTIVE {
            @Override
            void consume(BlockEntity tile, double extra) {
                if (tile instanceof TileEntityFissionReactorCasing casing && casing.getMultiblock() != null) {
                    casing.getMultiblock().setActive(extra == 1);
                }
            }
        },
        /** extra is the new injection rate. */
        INJECTION_RATE {
            @Override
            void consume(BlockEntity tile, double extra) {
                if (tile instanceof TileEntityFusionReactorBlock block && block.getMultiblock() != null) {
                    block.getMultiblock().setInjectionRate((int) extra);
                }
            }
        };

        abstract void consume(BlockEntity tile, double extra);
    }
}
