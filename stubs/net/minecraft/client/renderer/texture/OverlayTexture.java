// Stand-in for Minecraft 1.21.1: the overlay coordinates for "no overlay".
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
