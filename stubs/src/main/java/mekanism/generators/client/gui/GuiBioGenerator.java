// Stand-in for Mekanism Generators' GuiBioGenerator: stored energy, bioethanol and output rate.
package mekanism.generators.client.gui;

import java.util.List;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.util.text.EnergyDisplay;
import mekanism.common.util.text.TextUtils;
import mekanism.generators.common.GeneratorsLang;
import mekanism.generators.common.tile.TileEntityBioGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiBioGenerator extends GuiGenerator<TileEntityBioGenerator> {

    public GuiBioGenerator(MekanismTileContainer<TileEntityBioGenerator> container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected List<Component> getScreenLines() {
        return List.of(EnergyDisplay.of(tile.getEnergyContainer()),
                GeneratorsLang.BIO_FUEL.translate(TextUtils.format(tile.bioFuelTank.getFluidAmount())),
                GeneratorsLang.OUTPUT_RATE_SHORT.translate(EnergyDisplay.of(tile.getMaxOutput())));
    }
}
