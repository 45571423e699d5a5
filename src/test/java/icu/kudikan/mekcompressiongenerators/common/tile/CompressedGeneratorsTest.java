/*
 * Behaviour tests for the compressed single-block generators. Each is placed in a test level,
 * given fuel where it needs it, and ticked. assertProduces then checks that it is active, holds
 * exactly two ticks of output and has a capacity scaled by the ratio. Expected figures are base
 * generation and capacity multiplied by the ratio in the block id. Further tests cover generators
 * that idle without fuel or sky, and a capacity that follows the ratio but stays at least the
 * stored energy.
 */
package icu.kudikan.mekcompressiongenerators.common.tile;

import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.level;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.place;
import static icu.kudikan.mekcompressiongenerators.AddonTestSupport.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mekanism.api.chemical.ChemicalStack;
import mekanism.common.registries.MekanismChemicals;
import mekanism.generators.common.registries.GeneratorsFluids;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class CompressedGeneratorsTest {
    /**
     * The default position; tests with several generators in one level space them along x.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /** Two ticks: active, exactly twice perTick stored, capacity scaled by the ratio. */
    private static void assertProduces(ServerLevel level, TileEntityGenerator generator, long perTick, long capacity) {
        // The energy compared is the total stored, so the generator must start empty for the 2 ×
        // perTick figure to hold.
        tick(level, 2);
        assertTrue(generator.getActive());
        assertEquals(2 * perTick, generator.getEnergyContainer().getEnergy());
        assertEquals(capacity, generator.getEnergyContainer().getMaxEnergy());
    }

    @Test
    void heatBurnsLavaForBaseTimesRatio() {
        ServerLevel level = level();
        TileEntityCompressedHeatGenerator heat = place(level, "compressed_heat_generator_x8", POS);
        heat.lavaTank.setStack(new FluidStack(Fluids.LAVA, 1_000));
        // At x8 this is 200 × 8 = 1600 per tick and 160,000 × 8 = 1,280,000 capacity.
        assertProduces(level, heat, 200 * 8, 160_000 * 8);
        // Two ticks at 10 mB each leave 980 of the 1000 mB.
        assertEquals(980, heat.lavaTank.getFluidAmount());
    }

    @Test
    void bioBurnsBioethanolForBaseTimesRatio() {
        ServerLevel level = level();
        TileEntityCompressedBioGenerator bio = place(level, "compressed_bio_generator_x8", POS);
        bio.bioFuelTank.setStack(new FluidStack(GeneratorsFluids.BIOETHANOL, 1_000));
        assertProduces(level, bio, 350 * 8, 160_000 * 8);
    }

    @Test
    void solarMakesBaseTimesRatioByDayUnderOpenSky() {
        ServerLevel level = level();
        // At x2 this is 50 × 2 = 100 per tick and 96,000 × 2 = 192,000 capacity.
        assertProduces(level, place(level, "compressed_solar_generator_x2", POS), 50 * 2, 96_000 * 2);
    }

    @Test
    void windMakesTheGenerationOfItsHeightTimesRatio() {
        ServerLevel level = level();
        // 60 + (480 - 60) * (101 - 24) / (255 - 24) = 200 at y 101; above y 255 the maximum, 480.
        TileEntityCompressedWindGenerator low = place(level, "compressed_wind_generator_x8", new BlockPos(0, 101, 0));
        // The second generator sits 4 blocks away at y 300 in the same level and ticks alongside
        // the first.
        TileEntityCompressedWindGenerator high = place(level, "compressed_wind_generator_x8", new BlockPos(4, 300, 0));
        assertProduces(level, low, 200 * 8, 200_000 * 8);
        // Above y 255 it makes 480 × 8 = 3840 a tick, so 7680 over the two ticks.
        assertEquals(2 * 480 * 8, high.getEnergyContainer().getEnergy());
    }

    @Test
    void gasBurnsHydrogenForRateTimesUsedTimesBurnTicksTimesRatio() {
        ServerLevel level = level();
        TileEntityCompressedGasGenerator gas = place(level, "compressed_gas_burning_generator_x8", POS);
        gas.fuelTank.setStack(new ChemicalStack(MekanismChemicals.HYDROGEN, 1_000));
        // rate 200 / 2 burn ticks = 100, used 1 mB a tick: 100 * 1 * 2 = 200; storage 1000 mB * 200.
        assertProduces(level, gas, 200 * 8, 1_000 * 200 * 8);
        // 1 mB a tick for two ticks leaves 998 of the 1000 mB of hydrogen.
        assertEquals(998, gas.fuelTank.getStored());
    }

    @Test
    void advancedSolarMakesItsOwnBaseTimesRatio() {
        ServerLevel level = level();
        assertProduces(level, place(level, "compressed_advanced_solar_generator_x8", POS), 300 * 8, 200_000 * 8);
    }

    @Test
    void withoutFuelOrSunGeneratorsIdleAndGainNothing() {
        ServerLevel night = level();
        // Day time 13,000 is night, so the solar generator in this level makes nothing.
        night.setDayTime(13_000L);
        ServerLevel day = level();
        TileEntityCompressedHeatGenerator heat = place(day, "compressed_heat_generator_x8", POS);
        // Enough lava for one tick (10 mB a tick), then none.
        heat.lavaTank.setStack(new FluidStack(Fluids.LAVA, 15));
        // The bio and gas generators get no fuel, the solar one is in the night level, and the
        // advanced solar is in the day level but covered.
        List<TileEntityGenerator> idle = List.of(
                place(night, "compressed_solar_generator_x8", POS),
                place(night, "compressed_bio_generator_x8", new BlockPos(4, 64, 0)),
                place(night, "compressed_gas_burning_generator_x8", new BlockPos(8, 64, 0)),
                place(day, "compressed_advanced_solar_generator_x8", new BlockPos(4, 64, 0)));
        // Stone at y 90 above the advanced solar at (4, 64, 0) blocks its sky.
        day.setBlockAndUpdate(new BlockPos(4, 90, 0), Blocks.STONE.defaultBlockState());
        tick(night, 1);
        tick(day, 1);
        // The first tick burns 10 of the 15 mB, so the generator is active.
        assertTrue(heat.getActive());
        tick(day, 1);
        // The 5 mB left is less than a tick's 10, so it stops, holding only one tick's 1600.
        assertFalse(heat.getActive());
        assertEquals(200 * 8, heat.getEnergyContainer().getEnergy());
        for (TileEntityGenerator generator : idle) {
            assertFalse(generator.getActive());
            assertEquals(0L, generator.getEnergyContainer().getEnergy());
        }
    }

    @Test
    void capacityFollowsTheRatioEachTickButNeverDropsBelowTheStore() {
        ServerLevel level = level();
        // It is night, so the solar generator adds nothing and only the capacity changes.
        level.setDayTime(13_000L);
        TileEntityCompressedSolarGenerator solar = place(level, "compressed_solar_generator_x2", POS);
        solar.getEnergyContainer().setEnergy(1_000_000L);
        tick(level, 1);
        // A store of 1,000,000, above the 192,000 capacity, raises the maximum to the store rather
        // than losing energy.
        assertEquals(1_000_000L, solar.getEnergyContainer().getMaxEnergy());
        solar.getEnergyContainer().setEnergy(5L);
        tick(level, 1);
        // Once the store is back to 5, the maximum returns to 96,000 × 2 = 192,000.
        assertEquals(96_000L * 2, solar.getEnergyContainer().getMaxEnergy());
    }
}
