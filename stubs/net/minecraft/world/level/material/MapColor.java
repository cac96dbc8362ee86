// Stand-in for Minecraft 1.21.1: map colours (nothing is drawn).
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
}
