/*
 * Builds side configuration and auto-ejection for multiblock tiles in two stages. The constructor
 * hook creates the config and ejector for the supported transmission types. Slot infos are
 * attached later, once the tile has a level, by matching the multiblock's default data against the
 * fission, fusion, turbine, boiler, evaporation and SPS data types and proxying their tanks,
 * capacitors, energy containers and slots. getConfig, getEjector and the start of each client and
 * server update all attempt this binding. The ejector ticks at the end of each server update.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.block.attribute.AttributeStateBoilerValveMode;
import mekanism.common.content.boiler.BoilerMultiblockData;
import mekanism.common.content.evaporation.EvaporationMultiblockData;
import mekanism.common.content.sps.SPSMultiblockData;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;
import mekanism.common.tile.component.TileComponentEjector;
import mekanism.common.tile.component.config.ConfigInfo;
import mekanism.common.tile.component.config.DataType;
import mekanism.common.tile.component.config.slot.IProxiedSlotInfo;
import mekanism.common.tile.interfaces.ISideConfiguration;
import mekanism.common.tile.prefab.TileEntityMultiblock;
import mekanism.generators.common.block.attribute.AttributeStateFissionPortMode;
import mekanism.generators.common.content.fission.FissionReactorMultiblockData;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives multiblock tiles whose block has an {@link AttributeSideConfig} an {@link ISideConfiguration}
 * with a side config and ejector, whose slots are bound to the multiblock data once the tile has a level.
 */
@Mixin(value = TileEntityMultiblock.class, remap = false)
public abstract class CompactMultiblockConfigurationMixin implements ISideConfiguration {

    /**
     * Stays null for tiles whose block lacks AttributeSideConfig; the getters then return null,
     * and no slots are bound and no ejector ticks.
     */
    @Unique private TileComponentConfig mekcompressiongenerators$compactConfig;
    @Unique private TileComponentEjector mekcompressiongenerators$compactEjector;
    /**
     * Set once slot infos are attached, so later getConfig calls and later ticks do not add the
     * same slot infos again.
     */
    @Unique private boolean mekcompressiongenerators$slotsConfigured;

    /**
     * Runs after the target constructor and only creates the components; slot binding waits for
     * ensureSlotsConfigured, which needs a level.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void mekcompressiongenerators$createConfiguration(Holder<Block> blockProvider, BlockPos pos,
            BlockState state, CallbackInfo callback) {
        AttributeSideConfig attribute = Attribute.get(blockProvider, AttributeSideConfig.class);
        if (attribute == null) {
            return;
        }
        TileEntityMekanism tile = (TileEntityMekanism) (Object) this;
        TileComponentConfig config = new TileComponentConfig(tile, attribute.supportedTypes());
        mekcompressiongenerators$compactConfig = config;

        TileComponentEjector ejector = new TileComponentEjector(tile);
        // The ejector gets the same transmission types the config was built from, in the
        // attribute's iteration order.
        TransmissionType[] types = attribute.supportedTypes().toArray(new TransmissionType[0]);
        ejector.setOutputData(config, types);
        mekcompressiongenerators$compactEjector = ejector;
    }

    @Override
    public TileComponentConfig getConfig() {
        mekcompressiongenerators$ensureSlotsConfigured();
        return mekcompressiongenerators$compactConfig;
    }

    @Override
    public TileComponentEjector getEjector() {
        mekcompressiongenerators$ensureSlotsConfigured();
        return mekcompressiongenerators$compactEjector;
    }

    /**
     * Binds slots at most once. With no config or no level it returns and leaves the flag false,
     * so a later call tries again; the default data is read only after both checks pass.
     */
    @Unique
    private void mekcompressiongenerators$ensureSlotsConfigured() {
        if (mekcompressiongenerators$slotsConfigured || mekcompressiongenerators$compactConfig == null) {
            return;
        }
        TileEntityMekanism tile = (TileEntityMekanism) (Object) this;
        if (tile.getLevel() == null) {
            return;
        }
        configureSlots(tile, ((TileEntityMultiblock) (Object) this).getDefaultData(),
                mekcompressiongenerators$compactConfig);
        mekcompressiongenerators$slotsConfigured = true;
    }

    /**
     * Both update hooks run at HEAD, so slots are bound before the tile's own tick logic even if
     * nothing has asked for the config yet.
     */
    @Inject(method = "onUpdateClient()V", at = @At("HEAD"))
    private void mekcompressiongenerators$ensureClientConfiguration(CallbackInfo callback) {
        mekcompressiongenerators$ensureSlotsConfigured();
    }

    @Inject(method = "onUpdateServer()Z", at = @At("HEAD"))
    private void mekcompressiongenerators$ensureServerConfiguration(CallbackInfoReturnable<Boolean> callback) {
        mekcompressiongenerators$ensureSlotsConfigured();
    }

    /**
     * Ejection runs after the original server update finishes, and only for tiles that got an
     * ejector at construction.
     */
    @Inject(method = "onUpdateServer()Z", at = @At("RETURN"))
    private void mekcompressiongenerators$tickEjector(CallbackInfoReturnable<Boolean> callback) {
        if (mekcompressiongenerators$compactEjector != null) {
            mekcompressiongenerators$compactEjector.tickServer();
        }
    }

    /**
     * Picks a slot layout by the runtime type of the multiblock data, and the first matching
     * branch wins. Each list is wrapped in a supplier, so it is fetched when the slot info asks
     * for it, not here.
     */
    @Unique
    private static void configureSlots(TileEntityMekanism tile, MultiblockData data, TileComponentConfig config) {
        if (data instanceof FissionReactorMultiblockData fission) {
            // Fission: the chemical output merges the waste and coolant output tanks; fluid and
            // heat expose the same unfiltered collections for both input and output.
            setupInputOutput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> fission.getChemicalTanks(AttributeStateFissionPortMode.FissionPortMode.INPUT),
                    () -> combine(fission.getChemicalTanks(AttributeStateFissionPortMode.FissionPortMode.OUTPUT_WASTE),
                            fission.getChemicalTanks(AttributeStateFissionPortMode.FissionPortMode.OUTPUT_COOLANT)));
            setupInputOutput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> fission.getFluidTanks(null), () -> fission.getFluidTanks(null));
            setupInputOutput(config, TransmissionType.HEAT, IProxiedSlotInfo.HeatProxy::new,
                    () -> fission.getHeatCapacitors(null), () -> fission.getHeatCapacitors(null));
        } else if (data instanceof FusionReactorMultiblockData fusion) {
            // Fusion: the fuel tanks are input and steam is output, water is input-only, energy is
            // output-only from the tile's containers, and items are input-only.
            setupInputOutput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> List.of(fusion.deuteriumTank, fusion.tritiumTank, fusion.fuelTank),
                    () -> List.of(fusion.steamTank));
            setupInput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> List.of(fusion.waterTank));
            setupOutput(config, TransmissionType.ENERGY, IProxiedSlotInfo.EnergyProxy::new,
                    () -> tile.getEnergyContainers(null));
            setupInputOutput(config, TransmissionType.HEAT, IProxiedSlotInfo.HeatProxy::new,
                    () -> List.of(fusion.heatCapacitor), () -> List.of(fusion.heatCapacitor));
            setupInput(config, TransmissionType.ITEM, IProxiedSlotInfo.InventoryProxy::new,
                    () -> fusion.getInventorySlots(null));
        } else if (data instanceof TurbineMultiblockData turbine) {
            // Turbine: chemical is input-only, the vent tank is output-only fluid, and energy is
            // output-only.
            setupInput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> List.of(turbine.chemicalTank));
            setupOutput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> List.of(turbine.ventTank));
            setupOutput(config, TransmissionType.ENERGY, IProxiedSlotInfo.EnergyProxy::new,
                    () -> tile.getEnergyContainers(null));
        } else if (data instanceof BoilerMultiblockData boiler) {
            // Boiler: the chemical output merges the steam and coolant output tanks.
            setupInputOutput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> boiler.getChemicalTanks(AttributeStateBoilerValveMode.BoilerValveMode.INPUT),
                    () -> combine(boiler.getChemicalTanks(AttributeStateBoilerValveMode.BoilerValveMode.OUTPUT_STEAM),
                            boiler.getChemicalTanks(AttributeStateBoilerValveMode.BoilerValveMode.OUTPUT_COOLANT)));
            setupInput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> List.of(boiler.waterTank));
            setupInputOutput(config, TransmissionType.HEAT, IProxiedSlotInfo.HeatProxy::new,
                    () -> List.of(boiler.heatCapacitor), () -> List.of(boiler.heatCapacitor));
        } else if (data instanceof EvaporationMultiblockData evaporation) {
            setupInputOutput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> List.of(evaporation.inputTank), () -> List.of(evaporation.outputTank));
            setupInputOutput(config, TransmissionType.HEAT, IProxiedSlotInfo.HeatProxy::new,
                    () -> List.of(evaporation.heatCapacitor), () -> List.of(evaporation.heatCapacitor));
            setupInputOutput(config, TransmissionType.ITEM, IProxiedSlotInfo.InventoryProxy::new,
                    () -> evaporation.getInventorySlots(null), () -> evaporation.getInventorySlots(null));
        } else if (data instanceof SPSMultiblockData sps) {
            setupInputOutput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> List.of(sps.inputTank), () -> List.of(sps.outputTank));
            setupInput(config, TransmissionType.ENERGY, IProxiedSlotInfo.EnergyProxy::new,
                    () -> tile.getEnergyContainers(null));
        } else {
            setupInputOutput(config, TransmissionType.CHEMICAL, IProxiedSlotInfo.ChemicalProxy::new,
                    () -> data.getChemicalTanks(null), () -> data.getChemicalTanks(null));
            setupInputOutput(config, TransmissionType.FLUID, IProxiedSlotInfo.FluidProxy::new,
                    () -> data.getFluidTanks(null), () -> data.getFluidTanks(null));
            setupOutput(config, TransmissionType.ENERGY, IProxiedSlotInfo.EnergyProxy::new,
                    () -> tile.getEnergyContainers(null));
            setupInputOutput(config, TransmissionType.HEAT, IProxiedSlotInfo.HeatProxy::new,
                    () -> data.getHeatCapacitors(null), () -> data.getHeatCapacitors(null));
            setupInputOutput(config, TransmissionType.ITEM, IProxiedSlotInfo.InventoryProxy::new,
                    () -> data.getInventorySlots(null), () -> data.getInventorySlots(null));
        }
    }

    /**
     * Types absent from the config are skipped. An input-only type gets one INPUT slot info built
     * with flags (true, false), and ejection is turned off because the type has nothing to push
     * out.
     */
    @Unique
    private static <T> void setupInput(TileComponentConfig config, TransmissionType type,
            IProxiedSlotInfo.ProxySlotInfoCreator<T> creator, Supplier<List<T>> inputSupplier) {
        ConfigInfo info = config.getConfig(type);
        if (info != null) {
            info.addSlotInfo(DataType.INPUT, creator.create(true, false, inputSupplier));
            info.setCanEject(false);
        }
    }

    /**
     * Mirror of setupInput: one OUTPUT slot info built with flags (false, true), with ejection
     * turned on.
     */
    @Unique
    private static <T> void setupOutput(TileComponentConfig config, TransmissionType type,
            IProxiedSlotInfo.ProxySlotInfoCreator<T> creator, Supplier<List<T>> outputSupplier) {
        ConfigInfo info = config.getConfig(type);
        if (info != null) {
            info.addSlotInfo(DataType.OUTPUT, creator.create(false, true, outputSupplier));
            info.setCanEject(true);
        }
    }

    /**
     * Registers three slot infos for the type. For example, input [a] and output [b] give INPUT
     * [a], OUTPUT [b] and INPUT_OUTPUT [a, b]. When both suppliers return the same list, as with a
     * shared heat capacitor, INPUT_OUTPUT holds it twice.
     */
    @Unique
    private static <T> void setupInputOutput(TileComponentConfig config, TransmissionType type,
            IProxiedSlotInfo.ProxySlotInfoCreator<T> creator, Supplier<List<T>> inputSupplier,
            Supplier<List<T>> outputSupplier) {
        ConfigInfo info = config.getConfig(type);
        if (info != null) {
            info.addSlotInfo(DataType.INPUT, creator.create(true, false, inputSupplier));
            info.addSlotInfo(DataType.OUTPUT, creator.create(false, true, outputSupplier));
            // The merged list is rebuilt each time this supplier is called, so it follows whatever
            // the two source suppliers return at that moment.
            info.addSlotInfo(DataType.INPUT_OUTPUT,
                    creator.create(true, true, () -> combine(inputSupplier.get(), outputSupplier.get())));
            info.setCanEject(true);
        }
    }

    /**
     * Returns a new list of first's elements followed by second's, sized to their total. Neither
     * input is modified, and duplicates are kept.
     */
    @Unique
    private static <T> List<T> combine(List<T> first, List<T> second) {
        List<T> combined = new ArrayList<>(first.size() + second.size());
        combined.addAll(first);
        combined.addAll(second);
        return combined;
    }
}
