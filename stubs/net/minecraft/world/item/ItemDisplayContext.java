// Stand-in for Minecraft 1.21.1: how an item is being shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND,
    FIXED
}
