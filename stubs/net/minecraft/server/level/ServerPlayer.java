// Stand-in for Minecraft 1.21.1: the player on the integrated server; the same object is the client's player.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private BlockPos respawnPosition;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos position, float angle, boolean forced, boolean sendMessage) {
        this.respawnPosition = position;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    /**
     * Opens the provider's menu on the server, then the client's half: its menu built by the menu
     * type from the extra data (the block position), fed the server menu's data slots, and the
     * screen registered for the menu type.
     */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraData.writeBlockPos(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, getInventory(), extraData);
        menu.setSynchronizer((serverMenu, id, value) -> clientMenu.setData(id, value));
        Minecraft.getInstance().setScreen(MenuScreens.create(menu.getType(), clientMenu, getInventory(), provider.getDisplayName()));
        return OptionalInt.of(containerCounter);
    }
}
