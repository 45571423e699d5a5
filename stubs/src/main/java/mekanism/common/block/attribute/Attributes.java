// Stand-in for Mekanism's Attributes: the plain attributes block types carry.
package mekanism.common.block.attribute;

import java.util.function.LongSupplier;

import mekanism.api.text.ILangEntry;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.SoundEventRegistryObject;

import net.minecraft.world.phys.shapes.VoxelShape;

public final class Attributes {
    public static final Attribute ACTIVE = new AttributeStateActive(0);
    /** Active, and gives off light while active. */
    public static final Attribute ACTIVE_MELT_LIGHT = new AttributeStateActive(15);
    public static final Attribute INVENTORY = new AttributeInventory();
    public static final Attribute REDSTONE = new AttributeRedstone();
    public static final Attribute SECURITY = new AttributeSecurity();

    private Attributes() {
    }

    public record AttributeStateActive(int lightLevel) implements Attribute {
    }

    public record AttributeInventory() implements Attribute {
    }

    public record AttributeRedstone() implements Attribute {
    }

    public record AttributeSecurity() implements Attribute {
    }

    public record AttributeMultiblock() implements Attribute {
    }

    public record AttributeGui(java.util.function.Supplier<? extends ContainerTypeRegistryObject<?>> containerType, ILangEntry name) implements Attribute {
    }

    public record AttributeSound(SoundEventRegistryObject sound) implements Attribute {
    }

    public record AttributeEnergy(LongSupplier maxEnergy) implements Attribute {
    }

    public record AttributeCustomShape(VoxelShape[] shapes) implements Attribute {
    }

    public record AttributeComputerIntegration(String name) implements Attribute {
    }
}
