// Stand-in for Minecraft 1.21.1: the ender pearl item.
package net.minecraft.world.item;

public class EnderpearlItem extends Item {
    public EnderpearlItem(Properties properties) {
        super(properties);
    }
}
