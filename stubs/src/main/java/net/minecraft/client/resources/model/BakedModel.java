// Stand-in for Minecraft's BakedModel: a block model ready to render.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
