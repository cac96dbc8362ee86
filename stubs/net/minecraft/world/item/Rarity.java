// Stand-in for Minecraft 1.21.1: item rarities.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    RARE,
    EPIC
}
