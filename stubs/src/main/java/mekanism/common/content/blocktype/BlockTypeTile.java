// Stand-in for Mekanism's BlockTypeTile: a block type's tile type and attributes, made by its builder.
package mekanism.common.content.blocktype;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import mekanism.api.text.ILangEntry;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeHasBounding;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.SoundEventRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

public class BlockTypeTile<TILE extends TileEntityMekanism> {
    private final Supplier<? extends TileEntityTypeRegistryObject<? extends TILE>> tileType;
    private final ILangEntry description;
    private final Map<Class<? extends Attribute>, Attribute> attributes = new LinkedHashMap<>();

    protected BlockTypeTile(Supplier<? extends TileEntityTypeRegistryObject<? extends TILE>> tileType, ILangEntry description) {
        this.tileType = tileType;
        this.description = description;
    }

    public TileEntityTypeRegistryObject<? extends TILE> getTileType() {
        return tileType.get();
    }

    public ILangEntry getDescription() {
        return description;
    }

    public <A extends Attribute> A get(Class<A> type) {
        return type.cast(attributes.get(type));
    }

    public boolean has(Class<? extends Attribute> type) {
        return attributes.containsKey(type);
    }

    protected void add(Attribute... added) {
        for (Attribute attribute : added) {
            attributes.put(attribute.getClass(), attribute);
        }
    }

    public static class BlockTileBuilder<TILE extends TileEntityMekanism> {
        protected final BlockTypeTile<TILE> holder;

        protected BlockTileBuilder(BlockTypeTile<TILE> holder) {
            this.holder = holder;
        }

        public static <TILE extends TileEntityMekanism> BlockTileBuilder<TILE> createBlock(
                Supplier<? extends TileEntityTypeRegistryObject<? extends TILE>> tileType, ILangEntry description) {
            return new BlockTileBuilder<>(new BlockTypeTile<>(tileType, description));
        }

        public BlockTileBuilder<TILE> withGui(Supplier<? extends ContainerTypeRegistryObject<?>> containerType, ILangEntry name) {
            holder.add(new Attributes.AttributeGui(containerType, name));
            return this;
        }

        public BlockTileBuilder<TILE> withSound(SoundEventRegistryObject sound) {
            holder.add(new Attributes.AttributeSound(sound));
            return this;
        }

        public BlockTileBuilder<TILE> withEnergyConfig(LongSupplier maxEnergy) {
            holder.add(new Attributes.AttributeEnergy(maxEnergy));
            return this;
        }

        public BlockTileBuilder<TILE> with(Attribute... attributes) {
            holder.add(attributes);
            return this;
        }

        /** Puts the attribute in place of the one of its kind. */
        public BlockTileBuilder<TILE> replace(Attribute attribute) {
            holder.add(attribute);
            return this;
        }

        public BlockTileBuilder<TILE> withSideConfig(TransmissionType... types) {
            holder.add(new AttributeSideConfig(Arrays.asList(types)));
            return this;
        }

        public BlockTileBuilder<TILE> withBounding(AttributeHasBounding.HandleBoundingBlock bounding) {
            holder.add(new AttributeHasBounding(bounding));
            return this;
        }

        public BlockTileBuilder<TILE> withComputerSupport(String name) {
            holder.add(new Attributes.AttributeComputerIntegration(name));
            return this;
        }

        public BlockTileBuilder<TILE> externalMultiblock() {
            holder.add(new Attributes.AttributeMultiblock());
            return this;
        }

        public BlockTypeTile<TILE> build() {
            return holder;
        }
    }
}
