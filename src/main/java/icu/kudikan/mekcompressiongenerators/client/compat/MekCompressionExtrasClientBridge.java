/*
 * Registers the compact naquadah reactor screen for the extras integration. The event arrives as a
 * plain Object and is cast, so callers can pass it without naming the client event type.
 */
package icu.kudikan.mekcompressiongenerators.client.compat;

import icu.kudikan.mekcompressiongenerators.client.gui.GuiCompactNaquadahReactor;
import icu.kudikan.mekcompressiongenerators.common.registry.MekCompressionExtrasRegistry;

import mekanism.client.ClientRegistrationUtil;
import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class MekCompressionExtrasClientBridge {

    private MekCompressionExtrasClientBridge() {
    }

    /**
     * A ClassCastException is thrown if the argument is not a RegisterMenuScreensEvent.
     */
    public static void registerScreens(Object event) {
        ClientRegistrationUtil.registerScreen((RegisterMenuScreensEvent) event,
                MekCompressionExtrasRegistry.COMPACT_NAQUADAH_REACTOR_CONTAINER,
                (menu, inv, title) ->
                        new GuiCompactNaquadahReactor((MekanismTileContainer) menu, inv, title));
    }
}
