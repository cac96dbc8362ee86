/*
 * Tests how relay block entities extend a relocator's domain. A relay inside the domain adds its
 * own box, relays chain, and entities inside relay boxes travel. The size limit counts overlapping
 * boxes once across a refused attempt and its retry. A turned relocation rotates each relay's
 * extents with it. Relays are placed with setBlockAndUpdate and have their extents set directly;
 * the relocator is readied and driven through GameHost's screen helpers.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;
import com.welvetia.relocator.client.screen.RelocatorRelayScreen;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J10: relays widen a relocator's domain and travel with their extents. */
class RelayTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);

    /**
     * Only east is set here; tests set other sides on the entity this returns.
     */
    private static RelocatorRelayBlockEntity relayReachingEast(GameHost game, BlockPos pos, int east) {
        game.level.setBlockAndUpdate(pos, BlockInit.RELOCATOR_RELAY_BLOCK.get().defaultBlockState());
        RelocatorRelayBlockEntity relay = (RelocatorRelayBlockEntity) game.level.getBlockEntity(pos);
        relay.setEastDomain(east);
        return relay;
    }

    @Test
    void relayScreenSavesItsSixExtents() {
        GameHost game = new GameHost();
        BlockPos pos = new BlockPos(2, 65, 0);
        game.useOn(pos.below(), new ItemStack(ItemInit.RELOCATOR_RELAY_BLOCK_ITEM.get()));
        game.open(pos);
        assertInstanceOf(RelocatorRelayScreen.class, game.screen());
        String[] boxes = {"North domain", "East domain", "South domain", "West domain", "Up domain", "Down domain"};
        for (int i = 0; i < boxes.length; i++) {
            game.type(boxes[i], String.valueOf(i + 1));
        }
        game.click("Save Domain");
        game.tick(1);
        // savedDomain reads the six numbers after their labels on the next frame; the relay screen
        // has no height-above-ground box.
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), game.savedDomain());

        game.type("Up domain", "-1");
        game.type("Down domain", "0");
        game.click("Save Domain");
        game.tick(1);
        // A save with Up at -1 leaves all six saved values unchanged, Down included.
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), game.savedDomain());
    }

    @Test
    void relaysInTheDomainAddTheirBoxesInAChain() {
        GameHost game = new GameHost();
        // Domain is north 0, east 2. The relocator reaches x 2, the relay there reaches x 4, and
        // the relay at x 4 reaches x 6, so the dirt at x 6 moves only through the chain.
        game.readyRelocator(SOURCE, 0, 2);
        relayReachingEast(game, SOURCE.east(2), 2);
        relayReachingEast(game, SOURCE.east(4), 2);
        game.level.setBlockAndUpdate(SOURCE.east(6), Blocks.DIRT.defaultBlockState());
        // A blank Y keeps y 65, so the whole chain shifts by (0, 0, -8).
        game.relocateTo(0, "", -8);

        BlockPos destination = new BlockPos(0, 65, -8);
        assertSame(Blocks.DIRT, game.level.getBlockState(destination.east(6)).getBlock());
        assertEquals(2, ((RelocatorRelayBlockEntity) game.level.getBlockEntity(destination.east(2))).getEastDomain());
        assertEquals(2, ((RelocatorRelayBlockEntity) game.level.getBlockEntity(destination.east(4))).getEastDomain());
        assertTrue(game.level.getBlockState(SOURCE.east(6)).isAir());
    }

    @Test
    void anEntityInARelaysBoxArrivesAndStays() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 1);
        // The relay at x 1 reaches x 6, so the pig at block (5, 65, 0) is inside. The shift of
        // (-6, 0, -8) puts it at (-1, 65, -8).
        relayReachingEast(game, SOURCE.east(1), 5);
        Pig pig = EntityType.PIG.create(game.level);
        pig.setPos(5.5, 65, 0.5);
        game.level.addFreshEntity(pig);
        game.relocateTo(-6, "", -8);

        // Exactly one pig remains, and it is the same instance, so it was moved rather than
        // copied.
        assertEquals(List.of(pig), game.entities(Pig.class));
        assertEquals(new BlockPos(-1, 65, -8), pig.blockPosition());
    }

    @Test
    void aRetryAfterARefusalCountsTheRelaysBoxOnce() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 1);
        relayReachingEast(game, SOURCE.east(1), 5);
        game.level.setBlockAndUpdate(SOURCE.east(4), Blocks.DIRT.defaultBlockState());
        Config.DOMAIN_MAX_SIZE.set(6);
        try {
            game.relocateTo(-6, "", -8);
            // With the limit at 6 the first attempt is refused, and the messages report 7 blocks.
            assertEquals(List.of("Relocation cancelled: the domain is larger than the configured maximum.", "Blocks in the domain:", "7"), game.messages());

            Config.DOMAIN_MAX_SIZE.set(7);
            // The retry picks North, which turns the south-facing relocator half round. The relay
            // one block east lands one block west at (-7, 65, -8), with its east extent of 5 now
            // facing west. The dirt four blocks east lands four blocks west at (-10, 65, -8).
            game.open(SOURCE);
            game.tick(1);
            game.frame();
            game.click("North");
            game.tick(1);
            game.relocateTo(-6, "", -8);
            // Success at a limit of 7 means the retry counted 7 again, without adding the relay's
            // box a second time.
            RelocatorRelayBlockEntity moved = (RelocatorRelayBlockEntity) game.level.getBlockEntity(new BlockPos(-7, 65, -8));
            assertEquals(5, moved.getWestDomain());
            assertEquals(0, moved.getEastDomain());
            assertSame(Blocks.DIRT, game.level.getBlockState(new BlockPos(-10, 65, -8)).getBlock());
        } finally {
            // Config is static, so the default limit is restored even when an assertion fails.
            Config.DOMAIN_MAX_SIZE.set(1000000);
        }
    }

    @Test
    void twoRelaysInEachOthersBoxesMoveOnce() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 1);
        // The relay at x 1 reaches x 3, and the one at x 3 reaches back to x 1. Each lies in the
        // other's box, yet each must arrive once with its extent intact, along with the dirt
        // between them.
        relayReachingEast(game, SOURCE.east(1), 2);
        relayReachingEast(game, SOURCE.east(3), 0).setWestDomain(2);
        game.level.setBlockAndUpdate(SOURCE.east(2), Blocks.DIRT.defaultBlockState());
        game.relocateTo(-6, "", -8);

        BlockPos destination = new BlockPos(-6, 65, -8);
        assertEquals(2, ((RelocatorRelayBlockEntity) game.level.getBlockEntity(destination.east(1))).getEastDomain());
        assertEquals(2, ((RelocatorRelayBlockEntity) game.level.getBlockEntity(destination.east(3))).getWestDomain());
        assertSame(Blocks.DIRT, game.level.getBlockState(destination.east(2)).getBlock());
    }

    @Test
    void anEntityBesideTheBoxesStaysWhenTheLastScannedBlockIsARelay() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 1);
        relayReachingEast(game, SOURCE.east(1), 1);
        // This relay reaches south to z 3 only along x 2, so the pig at block (0, 65, 2) lies
        // outside every box.
        relayReachingEast(game, SOURCE.east(2), 0).setSouthDomain(3);
        Pig pig = EntityType.PIG.create(game.level);
        pig.setPos(0.5, 65, 2.5);
        game.level.addFreshEntity(pig);
        game.relocateTo(-6, "", -8);

        // (-4, 65, -8) is where the relay from x 2 lands after the shift; the pig must not move
        // with it.
        assertSame(BlockInit.RELOCATOR_RELAY_BLOCK.get(), game.level.getBlockState(new BlockPos(-4, 65, -8)).getBlock());
        assertEquals(new BlockPos(0, 65, 2), pig.blockPosition());
    }

    @Test
    void aTurnedRelocationSwapsTheRelaysExtents() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 2);
        relayReachingEast(game, SOURCE.east(2), 1);
        // West turns the south-facing relocator a quarter turn clockwise. The relay two blocks
        // east therefore lands two blocks south at (0, 65, -6), and its east extent of 1 becomes
        // south.
        game.click("West");
        game.tick(1);
        game.relocateTo(0, "", -8);

        RelocatorRelayBlockEntity moved = (RelocatorRelayBlockEntity) game.level.getBlockEntity(new BlockPos(0, 65, -6));
        assertEquals(1, moved.getSouthDomain());
        assertEquals(0, moved.getEastDomain());
    }
}
