// Stand-in for Mekanism Generators' GeneratorsFluids: bioethanol, the bio generator's fuel.
package mekanism.generators.common.registries;

import mekanism.generators.common.GeneratorTags;

import net.minecraft.world.level.material.Fluid;

public final class GeneratorsFluids {
    public static final Fluid BIOETHANOL = new Fluid("bioethanol", GeneratorTags.Fluids.BIOETHANOL);

    private GeneratorsFluids() {
    }
}
