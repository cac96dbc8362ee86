/*
 * Places a relocator from its item as a player does, then checks its facing, the spent item, and
 * the two slot flags the open menu reads after each tick.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.block.RelocatorBlock;
import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.menu.RelocatorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RelocatorBlockTest {

    @Test
    void placedRelocatorFacesThePlayerAndTicksItsSlotFlags() {
        GameHost game = new GameHost();
        // Yaw 90 turns the player west, and the placed block faces back toward the player, east.
        game.player.setYRot(90);
        BlockPos pos = new BlockPos(0, 65, 0);
        ItemStack blockItem = new ItemStack(ItemInit.RELOCATOR_BLOCK_ITEM.get());
        // Using the item on the block below places the relocator at pos, and the one-item stack is
        // used up.
        game.useOn(pos.below(), blockItem);

        assertEquals(Direction.EAST, game.level.getBlockState(pos).getValue(RelocatorBlock.FACING));
        assertTrue(blockItem.isEmpty());
        RelocatorBlockEntity relocator = (RelocatorBlockEntity) game.level.getBlockEntity(pos);
        game.open(pos);
        RelocatorMenu menu = (RelocatorMenu) game.player.containerMenu;
        relocator.getInventory().setStackInSlot(0, new ItemStack(ItemInit.ROSEN_CATALYST.get()));
        relocator.getInventory().setStackInSlot(1, new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get()));
        // The flags reach the menu on a tick, so each change is read only after tick(1).
        game.tick(1);
        assertEquals(1, menu.getFuelInserted());
        assertEquals(1, menu.getAddressLogInserted());

        relocator.getInventory().setStackInSlot(0, ItemStack.EMPTY);
        game.tick(1);
        // Emptying the catalyst slot clears the fuel flag but leaves the address log flag at 1.
        assertEquals(0, menu.getFuelInserted());
        assertEquals(1, menu.getAddressLogInserted());
    }
}
