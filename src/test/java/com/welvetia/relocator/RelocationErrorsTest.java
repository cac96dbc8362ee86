/*
 * Checks what happens when a relocation is refused: outside the Overworld, with a domain over
 * Config.DOMAIN_MAX_SIZE, and with no domain at all. Each test reads the chat lines from
 * game.messages(), checks that the relocator stays at SOURCE and counts the catalysts left. The
 * relocators readied here start with 4 catalysts, so the count shows how many each refusal took.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J6 errors and J15: what a refused relocation tells the player and does with the catalyst. */
class RelocationErrorsTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);

    /**
     * Slot 0 of the relocator inventory is the catalyst slot.
     */
    private static int catalystsIn(RelocatorBlockEntity relocator) {
        return relocator.getInventory().getStackInSlot(0).getCount();
    }

    @Test
    void outsideTheOverworldNothingMoves() {
        GameHost game = new GameHost(Level.NETHER);
        RelocatorBlockEntity relocator = game.readyRelocator(SOURCE, 1);
        game.relocateTo(8, "", -6);

        assertEquals(List.of("The relocator only works in the Overworld."), game.messages());
        assertSame(relocator, game.level.getBlockEntity(SOURCE));
        // Still 4, so no catalyst is lost in the Nether.
        assertEquals(4, catalystsIn(relocator));
    }

    @Test
    void aDomainOverTheMaximumIsRefusedAndTheCatalystGivenBackOrDropped() {
        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.readyRelocator(SOURCE, 1, 1, 1, 1);
        // A maximum of 8 against the 3 by 3 domain of 9 blocks; Config is static, so the finally
        // block puts back 1000000 for later tests.
        Config.DOMAIN_MAX_SIZE.set(8);
        try {
            game.relocateTo(8, "", -6);
            assertEquals(List.of("Relocation cancelled: the domain is larger than the configured maximum.", "Blocks in the domain:", "9"), game.messages());
            assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(SOURCE).getBlock());
            // One catalyst leaves the slot, 4 to 3, and is given to the player in inventory slot
            // 0.
            assertEquals(3, catalystsIn(relocator));
            assertSame(ItemInit.ROSEN_CATALYST.get(), game.player.getInventory().getItem(0).getItem());

            game.open(SOURCE);
            // Filling all 36 main inventory slots leaves no room, so the catalyst from the second
            // refusal must drop as an item entity.
            for (int slot = 0; slot < 36; slot++) {
                game.player.getInventory().setItem(slot, new ItemStack(ItemInit.ROSEN_STONE.get()));
            }
            game.tick(1);
            game.frame();
            game.relocateTo(8, "", -6);
            ItemEntity dropped = game.entities(ItemEntity.class).get(0);
            assertSame(ItemInit.ROSEN_CATALYST.get(), dropped.getItem().getItem());
            // Again one catalyst leaves the slot, 3 to 2.
            assertEquals(2, catalystsIn(relocator));
        } finally {
            Config.DOMAIN_MAX_SIZE.set(1000000);
        }
    }

    @Test
    void withNoDomainTheCatalystGoesBackIntoItsSlot() {
        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.readyRelocator(SOURCE);
        game.relocateTo(8, "", -6);

        assertEquals(List.of("This relocator has no domain set."), game.messages());
        assertSame(relocator, game.level.getBlockEntity(SOURCE));
        // With no domain the catalyst stays in the relocator's own slot, unlike the oversized
        // case, where one goes to the player.
        assertEquals(4, catalystsIn(relocator));
    }
}
