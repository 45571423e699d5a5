// Stand-in for Mekanism Generators' client registration: its generator screens, bound to its
// container types (the loader puts it on the mod bus, as the host mod does for itself).
package mekanism.generators.client;

import mekanism.client.ClientRegistrationUtil;
import mekanism.generators.client.gui.GuiBioGenerator;
import mekanism.generators.client.gui.GuiGasGenerator;
import mekanism.generators.client.gui.GuiHeatGenerator;
import mekanism.generators.client.gui.GuiSolarGenerator;
import mekanism.generators.client.gui.GuiWindGenerator;
import mekanism.generators.common.registries.GeneratorsContainerTypes;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class GeneratorsClientRegistration {

    private GeneratorsClientRegistration() {
    }

    public static void registerScreens(RegisterMenuScreensEvent event) {
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.HEAT_GENERATOR, GuiHeatGenerator::new);
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.BIO_GENERATOR, GuiBioGenerator::new);
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.SOLAR_GENERATOR, GuiSolarGenerator::new);
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.WIND_GENERATOR, GuiWindGenerator::new);
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.GAS_BURNING_GENERATOR, GuiGasGenerator::new);
        ClientRegistrationUtil.registerScreen(event, GeneratorsContainerTypes.ADVANCED_SOLAR_GENERATOR, GuiSolarGenerator::new);
    }
}
