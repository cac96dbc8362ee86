/*
 * Checks rosen pearls end to end. Crouch-using a plain pearl on a relocator turns one into an
 * attuned pearl bound to it, and throwing that pearl relocates the bound relocator to where the
 * pearl lands, turned to face the thrower. The helpers set up a relocator with a one-block domain,
 * attune a pearl, read tooltips as plain strings and aim the player straight down so the pearl
 * lands on the player's own block. Further tests cover what is refused or discarded: no domain, a
 * full inventory, an oversized domain, a missing relocator, an unbound pearl and the Nether, plus
 * a creative thrower.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.block.RelocatorBlock;
import com.welvetia.relocator.entity.ThrownRosenPearl;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.EntityInit;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J11 and J12: attuning rosen pearls to a relocator and throwing them. */
class RosenPearlTest {
    private static final BlockPos RELOCATOR = new BlockPos(0, 65, 0);

    /** Places a relocator (facing south) and saves a domain reaching one block north, then closes its screen. */
    private static void relocatorWithDomain(GameHost game, BlockPos pos) {
        game.placeRelocator(pos);
        game.open(pos);
        // One value sets only the north reach of the domain; the screen is closed afterwards.
        game.saveDomain(1);
        game.screen().onClose();
    }

    /** Crouch-uses a rosen pearl on the relocator and returns the attuned pearl it gives. */
    private static ItemStack attune(GameHost game, BlockPos relocator) {
        // Attuning is done with a crouching use; shift is released again so later uses in the test
        // are plain.
        game.player.setShiftKeyDown(true);
        game.useOn(relocator, new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get()));
        game.player.setShiftKeyDown(false);
        // With the single pearl spent, the attuned one is expected in slot 0; when pearls are left
        // over, as in the first test, it appears in slot 1.
        return game.player.getInventory().getItem(0);
    }

    private static List<String> tooltip(ItemStack stack) {
        // Tooltips are built with an empty context, no player and the normal flag, then turned
        // into plain strings.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /** Stands the player on block (6, 65, -6) looking straight down, facing the given way. */
    private static void standLookingDown(GameHost game, float yaw) {
        // Z -5.5 lies in block -6, so the player stands in block (6, 65, -6).
        game.player.setPos(6.5, 65, -5.5);
        game.player.setYRot(yaw);
        // Pitch 90 looks straight down, so the thrown pearl lands on that same block.
        game.player.setXRot(90);
    }

    @Test
    void crouchUsingARosenPearlOnARelocatorAttunesOne() {
        GameHost game = new GameHost();
        relocatorWithDomain(game, RELOCATOR);
        ItemStack pearls = new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get(), 3);
        // A plain pearl shows its name and that it is unbound.
        assertEquals(List.of("Rosen Pearl", "Not bound to a relocator"), tooltip(pearls));
        game.player.setShiftKeyDown(true);
        game.useOn(RELOCATOR, pearls);

        // Only one of the three pearls is used, leaving 2 in slot 0, and the attuned pearl goes to
        // slot 1.
        assertEquals(2, pearls.getCount());
        ItemStack attuned = game.player.getInventory().getItem(1);
        assertSame(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get(), attuned.getItem());
        assertEquals(List.of("Attuned Rosen Pearl", "Bound to: (0, 65, 0)"), tooltip(attuned));
        // The attuned pearl has the enchantment glint, and its tooltip shows the bound relocator's
        // position.
        assertTrue(attuned.hasFoil());
        assertEquals(List.of("Rosen pearl attuned to the relocator."), game.messages());
    }

    @Test
    void aRelocatorWithoutDomainOrAFullInventoryAttunesNothing() {
        GameHost game = new GameHost();
        game.placeRelocator(RELOCATOR);
        ItemStack pearls = new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get(), 3);
        game.player.setShiftKeyDown(true);
        game.useOn(RELOCATOR, pearls);
        // Without a domain nothing is taken and the player is told why.
        assertEquals(List.of("This relocator has no domain set."), game.messages());
        assertEquals(3, pearls.getCount());

        relocatorWithDomain(game, new BlockPos(3, 65, 0));
        // Slots 1 to 35 are filled while slot 0 holds the pearls, leaving no room for an attuned
        // pearl, and none of the 3 is used.
        for (int slot = 1; slot < 36; slot++) {
            game.player.getInventory().setItem(slot, new ItemStack(ItemInit.ROSEN_STONE.get()));
        }
        game.player.setShiftKeyDown(true);
        game.useOn(new BlockPos(3, 65, 0), pearls);
        assertEquals(3, pearls.getCount());

        ItemStack offhandPearl = new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get());
        game.player.setItemInHand(InteractionHand.OFF_HAND, offhandPearl);
        BlockHitResult hit = new BlockHitResult(new Vec3(3.5, 66, 0.5), Direction.UP, new BlockPos(3, 65, 0), false);
        // The player is still crouching; an off-hand useItemOn against the top of the second
        // relocator does not spend its single pearl either.
        game.player.gameMode.useItemOn(game.player, game.level, offhandPearl, InteractionHand.OFF_HAND, hit);
        assertEquals(1, offhandPearl.getCount());
    }

    @Test
    void anAttunedPearlRelocatesItsRelocatorWhereItLandsTurnedToTheThrower() {
        GameHost game = new GameHost();
        relocatorWithDomain(game, RELOCATOR);
        game.level.setBlockAndUpdate(RELOCATOR.north(1), Blocks.DIRT.defaultBlockState());
        ItemStack attuned = attune(game, RELOCATOR);
        // Yaw 90 faces the thrower west.
        standLookingDown(game, 90);
        game.use(attuned);

        // A survival throw spends the pearl, starts the attuned pearl's cooldown and spawns one
        // ThrownRosenPearl.
        assertTrue(attuned.isEmpty());
        assertTrue(game.player.getCooldowns().isOnCooldown(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get()));
        assertEquals(1, game.entities(ThrownRosenPearl.class).size());
        // Three ticks are enough for the pearl to reach the player's block and set off the
        // relocation.
        game.tick(3);
        BlockPos landing = new BlockPos(6, 65, -6);
        assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(landing).getBlock());
        // The relocator, first facing south, now faces east, back toward the west-facing thrower;
        // that is a counterclockwise quarter turn, so the dirt one block north is now one block
        // west.
        assertEquals(Direction.EAST, game.level.getBlockState(landing).getValue(RelocatorBlock.FACING));
        assertSame(Blocks.DIRT, game.level.getBlockState(landing.west(1)).getBlock());
        assertTrue(game.level.getBlockState(RELOCATOR).isAir());
        game.tick(20);
        // The cooldown is over by 23 ticks after the throw.
        assertFalse(game.player.getCooldowns().isOnCooldown(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get()));
    }

    @Test
    void aPearlWhoseRelocationIsRefusedAsksOnce() {
        GameHost game = new GameHost();
        // Setting the domain straight on the block entity skips the screen; one block north plus
        // the relocator counts 2, over the maximum of 1 set below.
        game.placeRelocator(RELOCATOR).setNorthDomain(1); // as after a reload: no one has opened it
        ItemStack attuned = attune(game, RELOCATOR);
        Config.DOMAIN_MAX_SIZE.set(1);
        try {
            standLookingDown(game, 90);
            game.use(attuned);
            game.tick(10);
            // The refusal lines appear once over ten ticks, and the pearl entity is gone rather
            // than trying again.
            assertEquals(List.of("Rosen pearl attuned to the relocator.", "Relocation cancelled: the domain is larger than the configured maximum.",
                    "Blocks in the domain:", "2"), game.messages());
            assertTrue(game.entities(ThrownRosenPearl.class).isEmpty());
        } finally {
            Config.DOMAIN_MAX_SIZE.set(1000000);
        }
    }

    @Test
    void aCreativeThrowerKeepsThePearlAndOneBoundToNoRelocatorIsDiscarded() {
        GameHost game = new GameHost();
        relocatorWithDomain(game, RELOCATOR);
        ItemStack attuned = attune(game, RELOCATOR);
        // Removing the relocator leaves the pearl bound to a position with no relocator on it.
        game.level.setBlockAndUpdate(RELOCATOR, Blocks.AIR.defaultBlockState());
        game.player.getAbilities().instabuild = true;
        standLookingDown(game, 0);
        game.use(attuned);

        // A creative thrower keeps the stack count at 1.
        assertEquals(1, attuned.getCount());
        game.tick(3);
        assertTrue(game.entities(ThrownRosenPearl.class).isEmpty());
        // The pearl is gone within 3 ticks and nothing is placed where it landed.
        assertTrue(game.level.getBlockState(new BlockPos(6, 65, -6)).isAir());

        // As after a reload: the entity type builds the pearl, which knows no relocator.
        ThrownRosenPearl reloaded = EntityInit.THROWN_ROSEN_PEARL.get().create(game.level);
        reloaded.setPos(6.5, 65.5, -5.5);
        game.level.addFreshEntity(reloaded);
        game.tick(10);
        // A pearl built with no bound relocator is gone within 10 ticks.
        assertTrue(game.entities(ThrownRosenPearl.class).isEmpty());
    }

    @Test
    void anAttunedPearlBoundToNothingIsNotThrown() {
        GameHost game = new GameHost();
        ItemStack unbound = new ItemStack(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get());
        game.use(unbound);

        // An attuned pearl with no binding is neither thrown nor put on cooldown.
        assertEquals(1, unbound.getCount());
        assertFalse(game.player.getCooldowns().isOnCooldown(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get()));
    }

    @Test
    void anAttunedPearlRebindsOnARelocatorAndIsThrownFromOtherBlocks() {
        GameHost game = new GameHost();
        relocatorWithDomain(game, RELOCATOR);
        BlockPos other = new BlockPos(3, 65, 0);
        relocatorWithDomain(game, other);
        ItemStack attuned = attune(game, RELOCATOR);
        game.player.setShiftKeyDown(true);
        // A crouching use on a second relocator moves the binding there, as both the tooltip and
        // the stored X coordinate show.
        game.useOn(other, attuned);
        assertEquals(List.of("Attuned Rosen Pearl", "Bound to: (3, 65, 0)"), tooltip(attuned));
        assertEquals(3, attuned.get(DataComponents.CUSTOM_DATA).copyTag().getInt("relocator.boundX"));

        game.player.setShiftKeyDown(false);
        // Without crouching, using the attuned pearl on an ordinary block throws it.
        game.useOn(new BlockPos(-3, 64, 2), attuned);
        assertEquals(1, game.entities(ThrownRosenPearl.class).size());
        assertTrue(attuned.isEmpty());
    }

    @Test
    void outsideTheOverworldPearlsOnlyTellThePlayer() {
        GameHost game = new GameHost(Level.NETHER);
        relocatorWithDomain(game, RELOCATOR);
        ItemStack pearl = new ItemStack(ItemInit.ROSEN_PEARL_ITEM.get());
        game.player.setShiftKeyDown(true);
        game.useOn(RELOCATOR, pearl);
        game.player.setShiftKeyDown(false);
        ItemStack attuned = new ItemStack(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get());
        game.use(attuned);

        // The attune attempt and the throw each give the same Overworld-only line, and neither
        // spends a pearl nor spawns an entity.
        assertEquals(List.of("The relocator only works in the Overworld.", "The relocator only works in the Overworld."),
                game.messages());
        assertEquals(1, pearl.getCount());
        assertEquals(1, attuned.getCount());
        assertTrue(game.entities(ThrownRosenPearl.class).isEmpty());
    }
}
