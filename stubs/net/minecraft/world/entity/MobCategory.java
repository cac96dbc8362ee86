// Stand-in for Minecraft 1.21.1: spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE,
    MISC
}
