// Stand-in for Mekanism's ClientRegistrationUtil: screen and item extension registration helpers.
package mekanism.client;

import mekanism.client.gui.GuiMekanism;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public final class ClientRegistrationUtil {

    private ClientRegistrationUtil() {
    }

    public static <C extends AbstractContainerMenu, U extends GuiMekanism<C>> void registerScreen(RegisterMenuScreensEvent event,
          ContainerTypeRegistryObject<C> type, RegisterMenuScreensEvent.ScreenConstructor<C, U> factory) {
        event.register(type.get(), factory);
    }

    public static void registerItemExtensions(RegisterClientExtensionsEvent event, IClientItemExtensions extensions, ItemLike... items) {
        event.registerItem(extensions, items);
    }
}
