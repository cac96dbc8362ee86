// Stand-in for Minecraft 1.21.1: a painting's size in blocks and its art.
package net.minecraft.world.entity.decoration;

import net.minecraft.resources.ResourceLocation;

public record PaintingVariant(int width, int height, ResourceLocation assetId) {
}
