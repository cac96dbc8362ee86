// Stand-in for Minecraft 1.21.1: a fluid kind.
package net.minecraft.world.level.material;

public record Fluid(String name) {
}
