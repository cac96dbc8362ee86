package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RelocateTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);

    /** A relocator with a dirt block east of it, its domain saved and four catalysts shift-clicked into slot 0. */
    private static GameHost readyRelocator() {
        GameHost game = new GameHost();
        game.placeRelocator(SOURCE);
        game.level.setBlockAndUpdate(SOURCE.east(1), Blocks.DIRT.defaultBlockState());
        game.open(SOURCE);
        game.saveDomain(1, 1, 1, 1, 1);
        game.player.getInventory().setItem(2, new ItemStack(ItemInit.ROSEN_CATALYST.get(), 4));
        game.player.containerMenu.quickMoveStack(game.player, 2);
        game.tick(1);
        game.frame();
        game.click("Destination");
        return game;
    }

    @Test
    void relocateMovesTheDomainToTheTypedDestination() {
        GameHost game = readyRelocator();
        game.type("X destination", "8");
        game.type("Z destination", "-6");
        game.click("Relocate");
        assertNull(game.screen());
        game.tick(1);

        BlockPos destination = new BlockPos(8, 65, -6);
        assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(destination).getBlock());
        assertSame(Blocks.DIRT, game.level.getBlockState(destination.east(1)).getBlock());
        assertTrue(game.level.getBlockState(SOURCE).isAir());
        assertTrue(game.level.getBlockState(SOURCE.east(1)).isAir());
        RelocatorBlockEntity moved = (RelocatorBlockEntity) game.level.getBlockEntity(destination);
        assertEquals(3, moved.getInventory().getStackInSlot(0).getCount());
        assertEquals(destination.east(1), game.player.getRespawnPosition());
    }

    @Test
    void lettersInADestinationBoxSendNothing() {
        GameHost game = readyRelocator();
        game.type("X destination", "abc");
        game.click("Relocate");
        game.tick(1);

        assertNull(game.screen());
        RelocatorBlockEntity relocator = (RelocatorBlockEntity) game.level.getBlockEntity(SOURCE);
        assertEquals(4, relocator.getInventory().getStackInSlot(0).getCount());
        assertTrue(game.player.systemMessages.isEmpty());
    }
}
