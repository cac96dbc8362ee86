/*
 * Checks a plain relocation through the screen, and that a destination box holding letters sends
 * nothing. The shared setup readies a relocator with four catalysts and a one-block domain that
 * holds a dirt block. Each test then types on the destination page.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RelocateTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);

    /** A relocator reaching one block each way but down, a dirt block east of it. */
    private static GameHost readyRelocator() {
        GameHost game = new GameHost();
        // Extents north, east, south, west and up are 1; down is not typed.
        game.readyRelocator(SOURCE, 1, 1, 1, 1, 1);
        game.level.setBlockAndUpdate(SOURCE.east(1), Blocks.DIRT.defaultBlockState());
        return game;
    }

    @Test
    void relocateMovesTheDomainToTheTypedDestination() {
        GameHost game = readyRelocator();
        game.relocateTo(8, "", -6);
        // The screen closes once Relocate is pressed.
        assertNull(game.screen());

        BlockPos destination = new BlockPos(8, 65, -6);
        assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(destination).getBlock());
        assertSame(Blocks.DIRT, game.level.getBlockState(destination.east(1)).getBlock());
        assertTrue(game.level.getBlockState(SOURCE).isAir());
        assertTrue(game.level.getBlockState(SOURCE.east(1)).isAir());
        RelocatorBlockEntity moved = (RelocatorBlockEntity) game.level.getBlockEntity(destination);
        // One of the four catalysts is spent.
        assertEquals(3, moved.getInventory().getStackInSlot(0).getCount());
        // The respawn point ends at the moved dirt's position, one block east of the destination.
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
        // All four catalysts remain and no message arrives, even though the screen still closed.
        assertEquals(4, relocator.getInventory().getStackInSlot(0).getCount());
        assertTrue(game.player.systemMessages.isEmpty());
    }
}
