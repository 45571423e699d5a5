// Stand-in for NeoForge's Capabilities: the FE block capability.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * NeoForge's EnergyStorage also holds ENTITY and ITEM energy capabilities; only BLOCK is imitated
 * here.
 */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class EnergyStorage {
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "energy"), IEnergyStorage.class);

        private EnergyStorage() {
        }
    }
}
