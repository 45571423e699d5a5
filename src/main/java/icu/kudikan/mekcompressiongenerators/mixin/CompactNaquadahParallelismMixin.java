/*
 * Applies the fusion reactor's fuel scaling and exact-energy output to a multiblock data class
 * that is named only by string. @Pseudo lets the mixin target a class that is absent at build
 * time. Both redirects find the owning block entity through one helper. When that owner does not
 * implement IExactEnergyAccess, fuel burning and energy output fall back to the original calls.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.util.Collection;

import mekanism.api.Action;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.lib.multiblock.MultiblockData;
import mekanism.common.util.CableUtils;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import sonar.fluxnetworks.api.energy.BigNumber;

@Pseudo
@Mixin(targets = "com.jerry.genextras.common.content.naquadah.NaquadahReactorMultiblockData", remap = false)
abstract class CompactNaquadahParallelismMixin {

    @Redirect(method = "burnFuel", at = @At(value = "INVOKE",
            target = "Lmekanism/api/chemical/IChemicalTank;shrinkStack(JLmekanism/api/Action;)J"))
    private long mekcompressiongenerators$scaleFuelConsumption(IChemicalTank tank, long amount, Action action) {
        BlockEntity owner = mekcompressiongenerators$owner();
        if (!(owner instanceof IExactEnergyAccess)) {
            return tank.shrinkStack(amount, action);
        }
        // The tank is drained by the scaled amount, converted to a long, instead of the amount
        // burnFuel asked for.
        BigNumber scaled = CompactMultiblockEnergy.scaleExact(amount, owner);
        return tank.shrinkStack(BigNumberValues.toLongSaturated(scaled), action);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lmekanism/common/util/CableUtils;emit(Ljava/util/Collection;Lmekanism/api/energy/IEnergyContainer;)V"))
    private void mekcompressiongenerators$emitExactEnergy(Collection<BlockEnergyCapabilityCache> caches,
            IEnergyContainer container) {
        BlockEntity owner = mekcompressiongenerators$owner();
        // Only the owner's own exact container goes through emitCompact; any other container
        // instance goes to CableUtils.emit.
        if (owner instanceof IExactEnergyAccess access && access.exactEnergy() == container) {
            CompressedGeneratorEnergy.emitCompact(owner, caches, access.exactEnergy());
            return;
        }
        CableUtils.emit(caches, container);
    }

    /**
     * Looks up the block entity at the render location on every call and returns null when there
     * is no level or no render location, which selects the fallback paths.
     */
    private BlockEntity mekcompressiongenerators$owner() {
        MultiblockData data = (MultiblockData) (Object) this;
        return data.getLevel() != null && data.renderLocation != null
                ? data.getLevel().getBlockEntity(data.renderLocation) : null;
    }
}
