/*
 * Saves and syncs the exact energy of multiblock tiles that implement IExactEnergyAccess. Every
 * hook injects at RETURN, so CompactMultiblockEnergy reads or writes its entries after Mekanism
 * has handled the tag. Each hook applies to every TileEntityMultiblock and checks the instance
 * type first, so tiles without that interface are left untouched.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import icu.kudikan.mekcompressiongenerators.common.generator.CompactMultiblockEnergy;
import icu.kudikan.mekcompressiongenerators.common.generator.IExactEnergyAccess;

import mekanism.common.tile.prefab.TileEntityMultiblock;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileEntityMultiblock.class, remap = false)
public abstract class CompactMultiblockExactEnergyMixin {

    /**
     * Save and load use the same writePersisted and readPersisted pair, so a reload restores
     * exactly what was written.
     */
    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void mekcompressiongenerators$saveExact(CompoundTag tag, HolderLookup.Provider provider,
            CallbackInfo callback) {
        if (this instanceof IExactEnergyAccess machine) {
            CompactMultiblockEnergy.writePersisted(machine, tag, provider);
        }
    }

    @Inject(method = "loadAdditional", at = @At("RETURN"))
    private void mekcompressiongenerators$loadExact(CompoundTag tag, HolderLookup.Provider provider,
            CallbackInfo callback) {
        if (this instanceof IExactEnergyAccess machine) {
            CompactMultiblockEnergy.readPersisted(machine, tag, provider);
        }
    }

    /**
     * Writes into the tag that getReducedUpdateTag has already built and is returning, so the
     * exact values travel with the reduced update tag.
     */
    @Inject(method = "getReducedUpdateTag", at = @At("RETURN"))
    private void mekcompressiongenerators$writeExactUpdate(HolderLookup.Provider provider,
            CallbackInfoReturnable<CompoundTag> callback) {
        if (this instanceof IExactEnergyAccess machine) {
            CompactMultiblockEnergy.writePersisted(machine, callback.getReturnValue(), provider);
        }
    }

    /**
     * Reads those entries back when the update tag arrives, matching the writer above.
     */
    @Inject(method = "handleUpdateTag", at = @At("RETURN"))
    private void mekcompressiongenerators$readExactUpdate(CompoundTag tag, HolderLookup.Provider provider,
            CallbackInfo callback) {
        if (this instanceof IExactEnergyAccess machine) {
            CompactMultiblockEnergy.readPersisted(machine, tag, provider);
        }
    }
}
