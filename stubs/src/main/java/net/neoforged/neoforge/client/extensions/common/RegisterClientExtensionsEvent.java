// Stand-in for NeoForge's RegisterClientExtensionsEvent: binds client render properties to items.
package net.neoforged.neoforge.client.extensions.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/** Keeps each item registration, in order. */
public class RegisterClientExtensionsEvent extends Event {
    private final List<ItemRegistration> registered = new ArrayList<>();

    public void registerItem(IClientItemExtensions extensions, ItemLike... items) {
        for (ItemLike item : items) {
            // A repeated item is simply kept twice here, while NeoForge rejects a second
            // registration for an item.
            registered.add(new ItemRegistration(item, extensions));
        }
    }

    public List<ItemRegistration> getItemRegistrations() {
        return Collections.unmodifiableList(registered);
    }

    public record ItemRegistration(ItemLike item, IClientItemExtensions extensions) {
    }
}
