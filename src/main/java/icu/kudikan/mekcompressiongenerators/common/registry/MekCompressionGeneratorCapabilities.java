/*
 * Attaches energy capability providers to every generator and compact tile type at
 * capability-registration time. There are five per type: the BigInteger capability, Flux Networks'
 * big-number and long interfaces, NeoForge energy storage, and Mekanism strict energy. Each
 * provider resolves the tile's exact energy container at query time and returns null when there is
 * none or when the queried side's configuration forbids the flow. Naquadah reactor types are added
 * only when Mekanism Extras is loaded.
 */
package icu.kudikan.mekcompressiongenerators.common.registry;

import icu.kudikan.mekcompressiongenerators.common.CompressionRatio;
import icu.kudikan.mekcompressiongenerators.common.compat.MekCompressionCompat;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactGeneratorEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.ExactMultiblockEnergyContainer;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.parallelapi.energy.BigIntegerEnergyStorage;

import java.lang.reflect.Method;
import java.util.List;

import mekanism.api.RelativeSide;
import mekanism.api.energy.IStrictEnergyHandler;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.interfaces.ISideConfiguration;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;

import sonar.fluxnetworks.api.FluxCapabilities;
import sonar.fluxnetworks.api.energy.IBigNumberEnergyStorage;
import sonar.fluxnetworks.api.energy.IFNEnergyStorage;

public final class MekCompressionGeneratorCapabilities {

    private MekCompressionGeneratorCapabilities() {
    }

    /**
     * Covers the standalone tiles of every `MekCompressionGeneratorType`, then all compact energy
     * tiles, then the optional Naquadah types.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (MekCompressionGeneratorType generatorType : MekCompressionGeneratorType.values()) {
            List<TileEntityTypeRegistryObject<?>> types = MekCompressionTileEntityTypes.allGeneratorTiles(generatorType);
            for (TileEntityTypeRegistryObject<?> holder : types) {
                registerStandalone(event, holder.get());
            }
        }
        for (TileEntityTypeRegistryObject<?> holder : MekCompressionTileEntityTypes.allCompactEnergyTiles()) {
            registerCompact(event, holder.get());
        }
        registerOptionalNaquadah(event);
    }

    /**
     * Standalone generators are output-only here: `allowsEnergy` is called with canReceive false
     * and canExtract true. For example, a side configured as INPUT yields null, while a side
     * configured as OUTPUT yields the handler.
     */
    private static void registerStandalone(RegisterCapabilitiesEvent event, BlockEntityType<?> type) {
        event.registerBlockEntity(CompressedGeneratorEnergy.BIG_INTEGER_BLOCK_CAPABILITY, type, (machine, side) -> {
            ExactGeneratorEnergyContainer energy = exactGenerator(machine);
            return energy != null && allowsEnergy(machine, side, false, true) ? energy.bigIntegerHandler() : null;
        });
        event.registerBlockEntity(FluxCapabilities.BIG_NUMBER_BLOCK, type, (machine, side) -> {
            ExactGeneratorEnergyContainer energy = exactGenerator(machine);
            return energy != null && allowsEnergy(machine, side, false, true) ? energy.bigNumberHandler() : null;
        });
        event.registerBlockEntity(FluxCapabilities.BLOCK, type, (machine, side) -> {
            ExactGeneratorEnergyContainer energy = exactGenerator(machine);
            return energy != null && allowsEnergy(machine, side, false, true) ? energy.fluxLongHandler() : null;
        });
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type, (machine, side) -> {
            ExactGeneratorEnergyContainer energy = exactGenerator(machine);
            return energy != null && allowsEnergy(machine, side, false, true) ? energy.neoForgeHandler() : null;
        });
        // The tile itself is exposed as the Mekanism strict handler, but only when it holds an
        // exact generator container.
        event.registerBlockEntity(mekanism.common.capabilities.Capabilities.STRICT_ENERGY.block(), type, (machine, side) ->
            exactGenerator(machine) != null && allowsEnergy(machine, side, false, true) ? (IStrictEnergyHandler) machine : null);
    }

    /**
     * Unlike `registerStandalone`, the side check uses the container's own receive and extract
     * abilities. A compact tile that can receive will therefore expose handlers on INPUT sides
     * too.
     */
    private static void registerCompact(RegisterCapabilitiesEvent event, BlockEntityType<?> type) {
        event.registerBlockEntity(CompressedGeneratorEnergy.BIG_INTEGER_BLOCK_CAPABILITY, type, (machine, side) -> {
            ExactMultiblockEnergyContainer energy = exactCompact(machine);
            return energy != null && allowsEnergy(machine, side, energy.canReceiveExact(), energy.canExtractExact())
                ? energy.bigIntegerHandler() : null;
        });
        event.registerBlockEntity(FluxCapabilities.BIG_NUMBER_BLOCK, type, (machine, side) -> {
            ExactMultiblockEnergyContainer energy = exactCompact(machine);
            return energy != null && allowsEnergy(machine, side, energy.canReceiveExact(), energy.canExtractExact())
                ? energy.bigNumberHandler() : null;
        });
        event.registerBlockEntity(FluxCapabilities.BLOCK, type, (machine, side) -> {
            ExactMultiblockEnergyContainer energy = exactCompact(machine);
            return energy != null && allowsEnergy(machine, side, energy.canReceiveExact(), energy.canExtractExact())
                ? energy.fluxLongHandler() : null;
        });
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type, (machine, side) -> {
            ExactMultiblockEnergyContainer energy = exactCompact(machine);
            return energy != null && allowsEnergy(machine, side, energy.canReceiveExact(), energy.canExtractExact())
                ? energy.neoForgeHandler() : null;
        });
        event.registerBlockEntity(mekanism.common.capabilities.Capabilities.STRICT_ENERGY.block(), type, (machine, side) -> {
            ExactMultiblockEnergyContainer energy = exactCompact(machine);
            return energy != null && allowsEnergy(machine, side, energy.canReceiveExact(), energy.canExtractExact())
                ? (IStrictEnergyHandler) machine : null;
        });
    }

    /**
     * Returns null for any tile that is not a Mekanism generator or whose energy container is not
     * the exact kind. Every standalone provider then yields no capability.
     */
    private static ExactGeneratorEnergyContainer exactGenerator(Object machine) {
        if (machine instanceof TileEntityGenerator generator && generator.getEnergyContainer() instanceof ExactGeneratorEnergyContainer container) {
            return container;
        }
        return null;
    }

    private static ExactMultiblockEnergyContainer exactCompact(Object machine) {
        return machine instanceof IExactEnergyAccess access ? access.exactEnergy() : null;
    }

    /**
     * A null side is the direction-less query, and it is always allowed. Tiles without side
     * configuration, or with a null config, are also allowed on every side.
     */
    private static boolean allowsEnergy(Object machine, Direction side, boolean canReceive, boolean canExtract) {
        if (side == null || !(machine instanceof ISideConfiguration configurable)) {
            return true;
        }
        TileComponentConfig config = configurable.getConfig();
        if (config == null) {
            return true;
        }
        // The world-space side is converted relative to the tile's facing, so the configured side
        // rule follows the block when it is rotated.
        RelativeSide relative = RelativeSide.fromDirections(configurable.getDirection(), side);
        DataType dataType = config.getDataType(TransmissionType.ENERGY, relative);
        return switch (dataType) {
            case INPUT, INPUT_1, INPUT_2 -> canReceive;
            case OUTPUT, OUTPUT_1, OUTPUT_2 -> canExtract;
            case INPUT_OUTPUT, ENERGY -> canReceive || canExtract;
            // Any other data type, such as a disabled side, exposes nothing.
            default -> false;
        };
    }

    /**
     * The Extras registry is reached by reflection, so this class holds no direct reference to it
     * when Mekanism Extras is absent. Only ratios returned by `activeCompressionRatios` are
     * covered.
     */
    private static void registerOptionalNaquadah(RegisterCapabilitiesEvent event) {
        if (!MekCompressionCompat.isMekanismExtrasLoaded()) {
            return;
        }
        try {
            Class<?> registry = Class.forName("icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionExtrasRegistry");
            Method method = registry.getMethod("compactNaquadahReactor", CompressionRatio.class);
            for (CompressionRatio ratio : MekCompressionCompat.activeCompressionRatios()) {
                // The looked-up method is static, so it is invoked with a null receiver.
                TileEntityTypeRegistryObject<?> holder = (TileEntityTypeRegistryObject<?>) method.invoke(null, ratio);
                registerCompact(event, holder.get());
            }
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Unable to register compact Naquadah energy capabilities", exception);
        }
    }
}
