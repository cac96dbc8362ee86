/*
 * Checks the address log on a relocator's screen. A named save writes the relocator's position and
 * facing into the log's custom data, under keys with a slot suffix. The log pages step through its
 * slots, and picking a saved entry fills the destination boxes and the facing. An empty name saves
 * nothing, and the name box accepts keys that would otherwise act on the screen. Each test builds
 * its own GameHost and goes through openLogPage, which leaves the log in the relocator's slot 1
 * with its first page shown.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.block.RelocatorBlock;
import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.item.AddressLogItem;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J9: saving the relocator's place into an address log and picking it again. */
class AddressLogTest {
    private static final BlockPos POS = new BlockPos(0, 65, 0);

    /** Places a relocator, shift-clicks the log into slot 1 and opens the first log page. */
    private static void openLogPage(GameHost game, ItemStack log) {
        game.placeRelocator(POS);
        game.open(POS);
        game.player.getInventory().setItem(0, log);
        // Shift-clicking player slot 0 moves the log into the relocator. A tick and a frame then
        // pass before Address Log is clicked, the same order GameHost.readyRelocator uses for
        // catalysts.
        game.player.containerMenu.quickMoveStack(game.player, 0);
        game.tick(1);
        game.frame();
        game.click("Address Log");
    }

    /** The log in slot 1 holds this name, the relocator's position and its facing (south) in this slot. */
    private static void assertSaved(GameHost game, int slot, String name) {
        ItemStack inSlot = ((RelocatorBlockEntity) game.level.getBlockEntity(POS)).getInventory().getStackInSlot(1);
        // Throws if the save wrote no custom data, so a missing save fails here instead of at the
        // comparisons.
        CompoundTag saved = inSlot.get(DataComponents.CUSTOM_DATA).copyTag();
        // Keys carry the zero-based slot index: the button labelled [ Slot 2 ] saves under suffix
        // 1.
        assertEquals(name, saved.getString("addressName" + slot));
        assertEquals(POS, new BlockPos(saved.getInt("addressDestX" + slot), saved.getInt("addressDestY" + slot), saved.getInt("addressDestZ" + slot)));
        // Facing is stored as a number: 180 for this south-facing relocator, while an entry with
        // 90 shows as East.
        assertEquals(180, saved.getInt("addressFacing" + slot));
    }

    @Test
    void savedAddressHoldsTheRelocatorsPlaceAndNamesItsSlot() {
        GameHost game = new GameHost();
        ItemStack log = new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get());
        openLogPage(game, log);
        game.click("[ Slot 2 ]");
        game.type("Address name", "Home");
        game.click("Save Address");

        assertSaved(game, 1, "Home");
        game.frame();
        assertTrue(game.widget("Home").visible);

        // The checks fit pages of four slots. Next shows slot 5, the page after that starts at
        // slot 9 and has no Next, and Prev returns to the page ending at slot 8.
        game.click("Next");
        assertTrue(game.widget("[ Slot 5 ]").visible);
        game.click("Next");
        assertTrue(game.widget("[ Slot 9 ]").visible);
        assertFalse(game.widget("Next").visible);
        game.click("Prev");
        assertTrue(game.widget("[ Slot 8 ]").visible);
    }

    @Test
    void saveAddressWorksOnALaterLogPage() {
        GameHost game = new GameHost();
        openLogPage(game, new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get()));
        game.click("Next");
        game.click("[ Slot 6 ]");
        game.type("Address name", "Lake");
        game.click("Save Address");

        // [ Slot 6 ] on the second page saves under index 5, so the page offset is added to the
        // index.
        assertSaved(game, 5, "Lake");
    }

    @Test
    void pickingASavedSlotFillsTheDestinationAndItsFacing() {
        GameHost game = new GameHost();
        ItemStack log = new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get());
        ((AddressLogItem) log.getItem()).addNbtToAddressLog(log, 3, "Far", 5, 70, -4, 90);
        openLogPage(game, log);
        ((RelocatorBlockEntity) game.level.getBlockEntity(POS)).getInventory().setStackInSlot(0, new ItemStack(ItemInit.ROSEN_CATALYST.get()));
        // Only the north extent, 1, is typed.
        game.saveDomain(1);
        game.click("Address Log");
        game.click("Far");
        assertEquals("5", ((EditBox) game.widget("X destination")).getValue());
        assertEquals("70", ((EditBox) game.widget("Y destination")).getValue());
        assertEquals("-4", ((EditBox) game.widget("Z destination")).getValue());

        game.tick(1);
        game.click("Destination");
        // The facing 90 taken from the log reads as East on the destination page.
        assertTrue(game.frame().strings.contains("New Facing: East"));
        game.click("Relocate");
        game.tick(1);
        // The block lands at y 65, even though the log filled in 70.
        assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(new BlockPos(5, 65, -4)).getBlock());
        assertEquals(Direction.EAST, game.level.getBlockState(new BlockPos(5, 65, -4)).getValue(RelocatorBlock.FACING));
    }

    @Test
    void anEmptyNameSavesNothingAndTypingEKeepsTheScreenOpen() {
        GameHost game = new GameHost();
        ItemStack log = new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get());
        openLogPage(game, log);
        // With the name box empty the button is inactive, and the forced click below must leave
        // the log with no custom data.
        assertFalse(game.widget("Save Address").isActive());
        game.click("Save Address");
        assertNull(((RelocatorBlockEntity) game.level.getBlockEntity(POS)).getInventory().getStackInSlot(1).get(DataComponents.CUSTOM_DATA));

        game.click("Address name");
        // The key press and the typed char arrive separately, as GLFW sends them. E closes
        // container screens by default, but here it must only type into the focused box.
        game.screen().keyPressed(GLFW.GLFW_KEY_E, 0, 0);
        game.screen().charTyped('e', 0);
        assertEquals("e", ((EditBox) game.widget("Address name")).getValue());
        // Escape closes the screen and returns the player to its own InventoryMenu.
        game.screen().keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(game.screen());
        assertInstanceOf(InventoryMenu.class, game.player.containerMenu);
    }
}
