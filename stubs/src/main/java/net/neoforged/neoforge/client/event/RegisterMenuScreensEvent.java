// Stand-in for NeoForge's RegisterMenuScreensEvent: binds a screen constructor to each menu type.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

/** Keeps one screen constructor per menu type; create(...) builds the screen for an open container. */
public class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, ScreenConstructor<?, ?>> screens = new LinkedHashMap<>();

    public <M extends AbstractContainerMenu, U> void register(MenuType<? extends M> menuType, ScreenConstructor<M, U> constructor) {
        screens.put(menuType, constructor);
    }

    public Map<MenuType<?>, ScreenConstructor<?, ?>> getScreens() {
        return Collections.unmodifiableMap(screens);
    }

    /** Builds the screen registered for the menu's type; null when none is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object create(AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor constructor = screens.get(menu.getType());
        return constructor == null ? null : constructor.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U> {
        U create(M menu, Inventory inventory, Component title);
    }
}
