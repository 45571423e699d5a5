/*
 * Scales a turbine multiblock's per-tick steam use and water output by the owning block entity's
 * compact multiplier. When that block entity exposes an exact energy store, it also sends the
 * turbine's energy out through the exact-energy path. Each redirect in tick looks up the owner
 * from the multiblock's level and renderLocation. It then scales the amount with
 * CompactMultiblockEnergy.scaleExact and converts the result to a long, or passes the amount
 * through unchanged when no owner is found.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.CompressedGeneratorEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;
import icu.kudikan.parallelapi.energy.BigNumberValues;

import java.util.Collection;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.common.integration.energy.BlockEnergyCapabilityCache;
import mekanism.common.util.CableUtils;
import mekanism.generators.common.content.turbine.TurbineMultiblockData;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import sonar.fluxnetworks.api.energy.BigNumber;

@Mixin(value = TurbineMultiblockData.class, remap = false)
abstract class CompactTurbineParallelismMixin {

	/**
	 * Replaces only the first shrinkStack call in tick, and the trailing Level parameter captures
	 * tick's own argument. The tank then shrinks by the scaled amount instead of the original.
	 */
	@Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lmekanism/api/chemical/IChemicalTank;shrinkStack(JLmekanism/api/Action;)J", ordinal = 0))
	private long mekcompressiongenerators$scaleSteamConsumption(IChemicalTank tank, long amount, Action action, Level level) {
		TurbineMultiblockData self = (TurbineMultiblockData) (Object) this;
		return tank.shrinkStack(scaledLong(self, amount), action);
	}

	@Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lmekanism/api/fluid/IExtendedFluidTank;insert(Lnet/neoforged/neoforge/fluids/FluidStack;Lmekanism/api/Action;Lmekanism/api/AutomationType;)Lnet/neoforged/neoforge/fluids/FluidStack;"))
	private FluidStack mekcompressiongenerators$scaleWaterOutput(IExtendedFluidTank tank, FluidStack stack, Action action, AutomationType automation) {
		TurbineMultiblockData self = (TurbineMultiblockData) (Object) this;
		// The stack is copied before its amount is changed, so the caller's stack keeps its
		// original amount.
		FluidStack scaled = stack.copy();
		scaled.setAmount(scaledInt(self, stack.getAmount()));
		return tank.insert(scaled, action, automation);
	}

	@Unique
	private static long scaledLong(TurbineMultiblockData self, long amount) {
		return scaledLong(owner(self), amount);
	}

	@Unique
	private static int scaledInt(TurbineMultiblockData self, int amount) {
		// Clamps to Integer.MAX_VALUE because fluid amounts are ints; a scaled 3,000,000,000
		// becomes 2,147,483,647. The scaled value is computed twice, once for the check and once
		// for the cast.
		return scaledLong(self, amount) > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaledLong(self, amount);
	}

	@Unique
	private static long scaledLong(BlockEntity owner, long amount) {
		// With no owner, or with a zero or negative amount, the amount comes back unchanged, so a
		// turbine whose block entity cannot be found runs unscaled.
		if (owner == null || amount <= 0L) {
			return amount;
		}
		BigNumber scaled = CompactMultiblockEnergy.scaleExact(amount, owner);
		return BigNumberValues.toLongSaturated(scaled);
	}

	@Unique
	private static BlockEntity owner(TurbineMultiblockData self) {
		// Returns null when the level or renderLocation is missing; every caller treats that as no
		// scaling, or as a plain emit.
		return self.getLevel() != null && self.renderLocation != null
	?self.getLevel().getBlockEntity(self.renderLocation)
	: null;
	}

	@Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lmekanism/common/util/CableUtils;emit(Ljava/util/Collection;Lmekanism/api/energy/IEnergyContainer;)V"))
	private void mekcompressiongenerators$emitExactTurbineEnergy(Collection<BlockEnergyCapabilityCache> caches, IEnergyContainer container) {
		TurbineMultiblockData self = (TurbineMultiblockData) (Object) this;
		BlockEntity owner = owner(self);
		// The exact path is taken only when the emitted container is the same object as the
		// owner's exact energy. This is an identity check, so any other container falls back to
		// CableUtils.emit.
		if (owner instanceof IExactEnergyAccess exact && exact.exactEnergy() == container) {
			CompressedGeneratorEnergy.emitCompact(owner, caches, exact.exactEnergy());
		} else {
			CableUtils.emit(caches, container);
		}
	}
}
