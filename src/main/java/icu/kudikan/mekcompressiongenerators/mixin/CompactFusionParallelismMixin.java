/*
 * Scales a fusion reactor's fuel use and reroutes its energy output when the block entity at the
 * reactor's render location implements IExactEnergyAccess. Each redirect looks that owner up again
 * on every call from the multiblock's level and renderLocation. If the owner is missing or of
 * another type, the original shrinkStack or CableUtils.emit runs unchanged. The fuel amount is
 * scaled by CompactMultiblockEnergy.scaleExact as a BigNumber and turned back into a long for the
 * tank.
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
import mekanism.common.util.CableUtils;
import mekanism.generators.common.content.fusion.FusionReactorMultiblockData;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import sonar.fluxnetworks.api.energy.BigNumber;

@Mixin(value = FusionReactorMultiblockData.class, remap = false)
abstract class CompactFusionParallelismMixin {

    @Redirect(method = "burnFuel", at = @At(value = "INVOKE",
            target = "Lmekanism/api/chemical/IChemicalTank;shrinkStack(JLmekanism/api/Action;)J"))
    private long mekcompressiongenerators$scaleFuelConsumption(IChemicalTank tank, long amount, Action action) {
        FusionReactorMultiblockData data = (FusionReactorMultiblockData) (Object) this;
        // Yields null when the level or the render location is not set, which sends the call down
        // the unmodified path.
        BlockEntity owner = data.getLevel() != null && data.renderLocation != null
                ? data.getLevel().getBlockEntity(data.renderLocation) : null;
        if (!(owner instanceof IExactEnergyAccess)) {
            return tank.shrinkStack(amount, action);
        }
        BigNumber scaled = CompactMultiblockEnergy.scaleExact(amount, owner);
        // shrinkStack takes a long, so the scaled BigNumber is converted with
        // BigNumberValues.toLongSaturated before the tank is drained.
        return tank.shrinkStack(BigNumberValues.toLongSaturated(scaled), action);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lmekanism/common/util/CableUtils;emit(Ljava/util/Collection;Lmekanism/api/energy/IEnergyContainer;)V"))
    private void mekcompressiongenerators$emitExactFusionEnergy(Collection<BlockEnergyCapabilityCache> caches,
            IEnergyContainer container) {
        FusionReactorMultiblockData data = (FusionReactorMultiblockData) (Object) this;
        BlockEntity owner = data.getLevel() != null && data.renderLocation != null
                ? data.getLevel().getBlockEntity(data.renderLocation) : null;
        // Compares by identity, so only output from the owner's own exact energy container is
        // replaced; any other container passed to emit keeps Mekanism's cable emission.
        if (owner instanceof IExactEnergyAccess access && access.exactEnergy() == container) {
            CompressedGeneratorEnergy.emitCompact(owner, caches, access.exactEnergy());
            return;
        }
        CableUtils.emit(caches, container);
    }
}
