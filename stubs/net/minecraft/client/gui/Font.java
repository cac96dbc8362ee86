// Stand-in for Minecraft 1.21.1: the GUI font (glyphs are not drawn).
package net.minecraft.client.gui;

public class Font {
}
