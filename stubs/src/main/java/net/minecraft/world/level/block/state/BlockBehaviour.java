// Stand-in for Minecraft's BlockBehaviour: block properties and the state base.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean requiresCorrectToolForDrops;

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor mapColor) {
            // Ignores the colour, where Minecraft stores it as the block's map colour.
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        public Block getBlock() {
            return owner;
        }

        public boolean requiresCorrectToolForDrops() {
            return ((BlockBehaviour) owner).properties.requiresCorrectToolForDrops;
        }

        public boolean is(Block block) {
            return owner == block;
        }
    }
}
