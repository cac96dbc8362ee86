// Stand-in for Minecraft 1.21.1: GUI drawing, recorded instead of drawn, so a run can read what a screen shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** The text of every string drawn, in order. */
    public final List<String> strings = new ArrayList<>();
    /** Every texture drawn, in order. */
    public final List<ResourceLocation> textures = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        return x;
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
        textures.add(texture);
    }
}
