// Stand-in for Minecraft 1.21.1: a jukebox's single disc slot.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.JUKEBOX, pos, state);
    }

    public ItemStack getItem(int slot) {
        return item;
    }

    /** Takes the disc out whole; the jukebox holds one disc. */
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = item;
        item = ItemStack.EMPTY;
        return removed;
    }

    public void setItem(int slot, ItemStack stack) {
        item = stack;
    }
}
