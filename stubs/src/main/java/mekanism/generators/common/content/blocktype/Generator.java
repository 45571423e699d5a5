// Stand-in for Mekanism Generators' Generator block type and its builder.
package mekanism.generators.common.content.blocktype;

import java.util.function.LongSupplier;
import java.util.function.Supplier;

import mekanism.api.text.ILangEntry;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeHasBounding;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.SoundEventRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike the mod's generator type, which also gives each generator other attributes such as a
 * facing, this stub adds only the active attribute. The builder's methods forward to the base
 * builder and return the same builder, and build hands back the holder itself.
 */
public class Generator<TILE extends TileEntityMekanism> extends BlockTypeTile<TILE> {

    protected Generator(Supplier<? extends TileEntityTypeRegistryObject<? extends TILE>> tileType, ILangEntry description) {
        super(tileType, description);
        add(Attributes.ACTIVE);
    }

    public static class GeneratorBuilder<TILE extends TileEntityMekanism> extends BlockTileBuilder<TILE> {
        private GeneratorBuilder(Generator<TILE> holder) {
            super(holder);
        }

        public static GeneratorBuilder<TileEntityGenerator> createGenerator(
                Supplier<TileEntityTypeRegistryObject<? extends TileEntityGenerator>> tileType, ILangEntry description) {
            return new GeneratorBuilder<>(new Generator<>(tileType, description));
        }

        public GeneratorBuilder<TILE> withGui(Supplier<? extends ContainerTypeRegistryObject<?>> containerType) {
            super.withGui(containerType, holder.getDescription());
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> withEnergyConfig(LongSupplier maxEnergy) {
            super.withEnergyConfig(maxEnergy);
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> withSound(SoundEventRegistryObject sound) {
            super.withSound(sound);
            return this;
        }

        public GeneratorBuilder<TILE> withCustomShape(VoxelShape[] shapes) {
            super.with(new Attributes.AttributeCustomShape(shapes));
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> with(Attribute... attributes) {
            super.with(attributes);
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> replace(Attribute attribute) {
            super.replace(attribute);
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> withBounding(AttributeHasBounding.HandleBoundingBlock bounding) {
            super.withBounding(bounding);
            return this;
        }

        @Override
        public GeneratorBuilder<TILE> withComputerSupport(String name) {
            super.withComputerSupport(name);
            return this;
        }

        @Override
        public Generator<TILE> build() {
            return (Generator<TILE>) holder;
        }
    }
}
