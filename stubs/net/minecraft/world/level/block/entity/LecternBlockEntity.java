// Stand-in for Minecraft 1.21.1: the book on a lectern.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;

    public LecternBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.LECTERN, pos, state);
    }

    public boolean hasBook() {
        return !book.isEmpty();
    }

    public ItemStack getBook() {
        return book;
    }

    /**
     * Ignores the player; Minecraft also resolves written-book text and resets the page.
     */
    public void setBook(ItemStack stack, Player player) {
        book = stack;
    }

    public void clearContent() {
        book = ItemStack.EMPTY;
    }
}
