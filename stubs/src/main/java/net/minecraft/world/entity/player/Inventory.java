// Stand-in for Minecraft's player Inventory: handed to screens and containers.
package net.minecraft.world.entity.player;

public class Inventory {
}
