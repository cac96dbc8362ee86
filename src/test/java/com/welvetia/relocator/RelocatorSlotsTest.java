/*
 * Checks which items the relocator's two slots take: slot 0 takes the catalyst and slot 1 the
 * address log. This holds whether items are moved by shift-click in the open menu or inserted
 * through the block's item-handler capability. Other items are refused on both paths.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** J5: the catalyst and address log slots, by shift-click and through the item-handler capability. */
class RelocatorSlotsTest {
    private static final BlockPos POS = new BlockPos(0, 65, 0);

    @Test
    void shiftClickMovesEachItemToTheSlotThatTakesItAndBack() {
        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.placeRelocator(POS);
        game.open(POS);
        // Here menu slots 3, 4 and 2 are the player's hotbar slots of the same number, and menu
        // slot 9 is the relocator's catalyst slot.
        AbstractContainerMenu menu = game.player.containerMenu;
        game.player.getInventory().setItem(3, new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get()));
        game.player.getInventory().setItem(4, new ItemStack(ItemInit.ROSEN_CATALYST.get(), 5));

        // Each shift-click routes the stack by its item: the log goes to slot 1 and all 5
        // catalysts to slot 0.
        menu.quickMoveStack(game.player, 3);
        menu.quickMoveStack(game.player, 4);
        assertSame(ItemInit.ROSEN_CATALYST.get(), relocator.getInventory().getStackInSlot(0).getItem());
        assertEquals(5, relocator.getInventory().getStackInSlot(0).getCount());
        assertSame(ItemInit.ADDRESS_LOG_ITEM.get(), relocator.getInventory().getStackInSlot(1).getItem());

        // Shift-clicking the catalyst slot empties it and puts all 5 catalysts in the player's
        // slot 0.
        menu.quickMoveStack(game.player, 9);
        assertTrue(relocator.getInventory().getStackInSlot(0).isEmpty());
        assertEquals(5, game.player.getInventory().getItem(0).getCount());
    }

    @Test
    void slotsRefuseOtherItemsFromTheHotbarAndFromOtherBlocks() {
        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.placeRelocator(POS);
        game.open(POS);
        ItemStack pearls = new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get(), 3);
        game.player.getInventory().setItem(2, pearls);

        // An empty result means nothing moved, and the stack keeps its 3 pearls.
        assertTrue(game.player.containerMenu.quickMoveStack(game.player, 2).isEmpty());
        assertEquals(3, pearls.getCount());
        IItemHandler handler = game.level.getCapability(Capabilities.ItemHandler.BLOCK, POS, null);
        // insertItem returns what it did not take: all 3 pearls for slot 0, the 1 catalyst for
        // slot 1, and nothing when a catalyst goes to slot 0.
        assertEquals(3, handler.insertItem(0, pearls, false).getCount());
        assertEquals(1, handler.insertItem(1, new ItemStack(ItemInit.ROSEN_CATALYST.get()), false).getCount());
        assertTrue(handler.insertItem(0, new ItemStack(ItemInit.ROSEN_CATALYST.get()), false).isEmpty());
        assertTrue(relocator.getInventory().getStackInSlot(1).isEmpty());
    }
}
