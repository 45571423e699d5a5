// Stand-in for Mekanism's MultiTypeCapability: one handler type offered on blocks.
package mekanism.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class MultiTypeCapability<HANDLER> {
    /**
     * Blocks only in this stub, unlike Mekanism's, which also covers items and entities.
     */
    private final BlockCapability<HANDLER, Direction> block;

    public MultiTypeCapability(ResourceLocation name, Class<HANDLER> handlerClass) {
        this.block = BlockCapability.createSided(name, handlerClass);
    }

    public BlockCapability<HANDLER, Direction> block() {
        return block;
    }
}
