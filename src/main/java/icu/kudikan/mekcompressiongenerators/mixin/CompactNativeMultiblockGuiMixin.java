/*
 * Adds a side-configuration tab to the SPS and thermoelectric boiler screens once the base GUI has
 * built its elements. The injection runs at the end of addGuiElements and checks the screen type
 * and whether the tile has a side config. It then registers the tab through the shadowed
 * addRenderableWidget and keeps it in a field on this screen instance, so a later rebuild can tell
 * whether the tab is already present.
 */
package icu.kudikan.mekcompressiongenerators.mixin;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.GuiSPS;
import mekanism.client.gui.GuiThermoelectricBoiler;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.tab.window.GuiSideConfigurationTab;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.interfaces.ISideConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuiMekanism.class, remap = false)
public abstract class CompactNativeMultiblockGuiMixin {

	/**
	 * Holds the tab this screen added. The tab's own supplier lambda reads it back, so it has to
	 * hold the object that addRenderableWidget returns.
	 */
	@Unique
	private GuiSideConfigurationTab mekcompressiongenerators$sideConfigTab;
	@Shadow(remap = false)
	protected abstract <T extends GuiElement> T addRenderableWidget(T element);

	@Inject(method = "addGuiElements", at = @At("RETURN"))
	private void mekcompressiongenerators$addSideConfiguration(CallbackInfo ci) {
		GuiMekanism self = (GuiMekanism) (Object) this;
		// Only tile screens that are also the SPS or the thermoelectric boiler go on; any other
		// GuiMekanism subclass returns untouched.
		if (!(self instanceof GuiMekanismTile<?, ?> tileGui)
			|| !(self instanceof GuiSPS || self instanceof GuiThermoelectricBoiler)) {
			return;
		}
		TileEntityMekanism tile = tileGui.getTileEntity();
		// A tab already on the screen is never added twice (a rebuilt screen gets it again), and
		// tiles without a side config get none.
		if (self.children().contains(mekcompressiongenerators$sideConfigTab)
			|| !(tile instanceof ISideConfiguration config)
			|| config.getConfig() == null) {
			return;
		}
		// The supplier handed to the tab reads the field when it is called, not when the lambda is
		// made, because the field is only assigned after the constructor returns.
		mekcompressiongenerators$sideConfigTab = addRenderableWidget(new GuiSideConfigurationTab(
			(IGuiWrapper) self,
			tile,
			() -> mekcompressiongenerators$sideConfigTab
		));
	}
}
