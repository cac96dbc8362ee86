// Stand-in for Minecraft 1.21.1: packs block and sky light into one int.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
