/*
 * Drives the relocator screen through GameHost's click, type, frame and tick helpers. The tests
 * check which widgets each page shows, when buttons become active, and how saved domain values
 * reach the block entity and come back to the screen. Widgets are found by their labels, and
 * values synced from the block entity reach the screen on a later tick.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J3 pages and J4 domain, as a player clicks and types on the relocator screen. */
class RelocatorScreenTest {
    private static final BlockPos POS = new BlockPos(0, 65, 0);

    private static GameHost openRelocator() {
        GameHost game = new GameHost();
        game.placeRelocator(POS);
        game.open(POS);
        return game;
    }

    @Test
    void sideButtonsSwitchPagesAndHideTheOthersWidgets() {
        GameHost game = openRelocator();
        assertTrue(game.widget("X destination").visible);
        // The screen opens on the destination page.
        assertFalse(game.widget("North domain").visible);

        game.click("Domain");
        assertTrue(game.widget("North domain").visible);
        assertFalse(game.widget("X destination").visible);
        // Relocate belongs to the destination page and hides with it.
        assertFalse(game.widget("Relocate").visible);

        game.click("Destination");
        assertTrue(game.widget("Relocate").visible);
        assertFalse(game.widget("Save Domain").visible);
    }

    @Test
    void addressLogPageAndRelocateFollowTheSyncedSlots() {
        GameHost game = openRelocator();
        RelocatorBlockEntity relocator = (RelocatorBlockEntity) game.level.getBlockEntity(POS);
        // With both slots empty, neither button is active, and clicking the inactive Address Log
        // leaves the destination page showing.
        assertFalse(game.widget("Address Log").isActive());
        assertFalse(game.widget("Relocate").isActive());
        game.click("Address Log");
        assertTrue(game.widget("X destination").visible);

        relocator.getInventory().setStackInSlot(0, new ItemStack(ItemInit.ROSEN_CATALYST.get()));
        relocator.getInventory().setStackInSlot(1, new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get()));
        // A frame alone does not yet see the new slot contents; Relocate turns active only after a
        // tick syncs the slot flags and a frame redraws.
        game.frame();
        assertFalse(game.widget("Relocate").isActive());
        game.tick(1);
        game.frame();
        assertTrue(game.widget("Relocate").isActive());
        game.click("Address Log");
        // With a log in its slot the Address Log page opens, showing its slot buttons and hiding
        // Relocate.
        assertTrue(game.widget("[ Slot 1 ]").visible);
        assertFalse(game.widget("Relocate").visible);
    }

    @Test
    void savedDomainReachesTheBlockEntityAndShowsAfterTheTick() {
        GameHost game = openRelocator();
        game.saveDomain(2, 3, 4, 5, 1, 0, 6);
        // The block entity takes the new domain at once, while the screen still shows zeros until
        // the tick below syncs the values back.
        assertEquals(2 + 3 + 4 + 5 + 1 + 1, ((RelocatorBlockEntity) game.level.getBlockEntity(POS)).getDomainSize());
        assertEquals(List.of("0", "0", "0", "0", "0", "0", "0"), game.savedDomain());

        game.tick(1);
        assertEquals(List.of("2", "3", "4", "5", "1", "0", "6"), game.savedDomain());
    }

    @Test
    void emptyBoxesKeepTheirValueAndMinusOneSendsNothing() {
        GameHost game = openRelocator();
        // Six values leave the seventh at 0, as the lists below show.
        game.saveDomain(2, 3, 4, 5, 1, 0);
        game.tick(1);
        game.open(POS);
        game.click("Domain");
        // Only East is typed; the empty boxes keep 2, 4, 5, 1 and 0 instead of being saved as 0.
        game.type("East domain", "9");
        game.click("Save Domain");
        game.tick(1);
        assertEquals(List.of("2", "9", "4", "5", "1", "0", "0"), game.savedDomain());

        game.type("North domain", "7");
        // A -1 in one box stops the whole save, so the 7 typed into North does not arrive either.
        game.type("South domain", "-1");
        game.click("Save Domain");
        game.tick(1);
        assertEquals(List.of("2", "9", "4", "5", "1", "0", "0"), game.savedDomain());
    }
}
