package icu.kudikan.mekcompressiongenerators.client.integration.jei;

import static org.junit.jupiter.api.Assertions.*;

import icu.kudikan.mekcompressiongenerators.AddonTestSupport;
import org.junit.jupiter.api.Test;

class MekCompressionJEITest {

    // Job 24, jei not loaded: Mekanism's JEI side stays off, so no catalyst is added.
    @Test
    void noCatalystsWhenMekanismJeiSideDoesNotLoad() {
        AddonTestSupport.mod();
        new MekCompressionJEI().registerRecipeCatalysts((item, types) -> fail("catalyst " + item));
    }
}
