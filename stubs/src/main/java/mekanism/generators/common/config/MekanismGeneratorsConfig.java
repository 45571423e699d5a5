// Stand-in for Mekanism Generators' MekanismGeneratorsConfig: fixed, plausible figures for the generators and multiblocks.
package mekanism.generators.common.config;

import mekanism.common.config.value.CachedDoubleValue;
import mekanism.common.config.value.CachedIntValue;
import mekanism.common.config.value.CachedLongValue;

public final class MekanismGeneratorsConfig {
    public static final StorageConfig storageConfig = new StorageConfig();
    public static final GeneratorsConfig generators = new GeneratorsConfig();

    private MekanismGeneratorsConfig() {
    }

    /** Energy each generator stores. */
    public static final class StorageConfig {
        public final CachedLongValue heatGenerator = new CachedLongValue(160_000L);
        public final CachedLongValue bioGenerator = new CachedLongValue(160_000L);
        public final CachedLongValue solarGenerator = new CachedLongValue(96_000L);
        public final CachedLongValue advancedSolarGenerator = new CachedLongValue(200_000L);
        public final CachedLongValue windGenerator = new CachedLongValue(200_000L);
    }

    /** Production, fuel use and tank figures; every generator's max output is twice its production. */
    public static final class GeneratorsConfig {
        // Heat generator: energy per tick while burning lava, lava used per tick, lava tank.
        public final CachedLongValue heatGeneration = new CachedLongValue(200L);
        public final CachedIntValue heatGenerationFluidRate = new CachedIntValue(10);
        public final CachedIntValue heatTankCapacity = new CachedIntValue(24_000);

        // Bio generator: energy per tick while burning bioethanol, bioethanol used per tick, tank.
        public final CachedLongValue bioGeneration = new CachedLongValue(350L);
        public final CachedIntValue bioFuelRate = new CachedIntValue(1);
        public final CachedIntValue bioTankCapacity = new CachedIntValue(24_000);

        // Solar generators: energy per tick by day under open sky.
        public final CachedLongValue solarGeneration = new CachedLongValue(50L);
        public final CachedLongValue advancedSolarGeneration = new CachedLongValue(300L);

        // Wind generator: generation rises linearly from the minimum at minY to the maximum at maxY.
        public final CachedLongValue windGenerationMin = new CachedLongValue(60L);
        public final CachedLongValue windGenerationMax = new CachedLongValue(480L);
        public final CachedIntValue windGenerationMinY = new CachedIntValue(24);
        public final CachedIntValue windGenerationMaxY = new CachedIntValue(255);

        // Gas-burning generator: hydrogen tank, mB burned per tick, ticks one mB's energy is spread over.
        public final CachedLongValue gbgTankCapacity = new CachedLongValue(18_000L);
        public final CachedLongValue gbgFuelRate = new CachedLongValue(1L);
        public final CachedIntValue gbgBurnTicks = new CachedIntValue(2);

        // Multiblocks.
        public final CachedDoubleValue fissionCasingHeatCapacity = new CachedDoubleValue(1_000D);
        public final CachedIntValue turbineBladesPerCoil = new CachedIntValue(4);
        public final CachedDoubleValue turbineDisperserChemicalFlow = new CachedDoubleValue(1_280D);
        public final CachedDoubleValue turbineVentChemicalFlow = new CachedDoubleValue(32_000D);
    }
}
