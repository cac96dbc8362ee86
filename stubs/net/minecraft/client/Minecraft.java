// Stand-in for Minecraft 1.21.1: the client, holding its player, font, item renderer and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size. */
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    public final Font font = new Font();
    /** The integrated server's player, which is also this client's player. */
    public ServerPlayer player;
    public Screen screen;
    private final User user = new User("Dev");
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}
