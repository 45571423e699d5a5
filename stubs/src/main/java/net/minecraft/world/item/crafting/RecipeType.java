// Stand-in for Minecraft's RecipeType: only named in the burn-time lookup.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
}
