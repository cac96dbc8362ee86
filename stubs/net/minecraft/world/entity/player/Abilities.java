// Stand-in for Minecraft 1.21.1: what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
