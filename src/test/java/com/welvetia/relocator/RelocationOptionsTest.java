/*
 * Checks where a relocation lands under the destination options, what the water toggle leaves
 * behind, and which entities move with the domain. Destinations use X 8 and Z -6 with Y passed as
 * a string. assertRelocatorAt checks for the relocator block at the landing spot and names the
 * position in its failure message.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.init.BlockInit;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J6: where the domain lands under its options, what stays behind, and what moves with it. */
class RelocationOptionsTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);

    private static void assertRelocatorAt(GameHost game, BlockPos pos) {
        assertSame(BlockInit.RELOCATOR_BLOCK.get(), game.level.getBlockState(pos).getBlock(), pos.toString());
    }

    @Test
    void snapToGroundPassesLeavesAndLandsOnTheGroundRaisedByTheHeightAboveIt() {
        GameHost game = new GameHost();
        // The seventh domain value 2 raises the landing: snap to ground passes the leaves placed
        // at Y 72 and the relocator ends at 67, two above the source height 65.
        game.readyRelocator(SOURCE, 1, 0, 0, 0, 0, 0, 2);
        game.level.setBlockAndUpdate(new BlockPos(8, 72, -6), Blocks.OAK_LEAVES.defaultBlockState());
        game.relocateTo(8, "", -6);

        assertRelocatorAt(game, new BlockPos(8, 67, -6));
    }

    @Test
    void untickedSnapLandsAtTheTypedHeightAndAnEmptyYMeans200() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 1);
        // One click unticks snap to ground, so the empty Y is read as 200.
        game.click("Snap to ground");
        game.relocateTo(8, "", -6);

        assertRelocatorAt(game, new BlockPos(8, 200, -6));
    }

    @Test
    void aDestinationAboveTheWorldIsBroughtInsideIt() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 1, 0, 0, 0, 3);
        game.click("Snap to ground");
        // 999 is above the world; with the fifth domain value 3 the relocator is brought down to
        // 314.
        game.relocateTo(8, "999", -6);

        assertRelocatorAt(game, new BlockPos(8, 314, -6));
    }

    @Test
    void untickedWaterAndBedrockStayBehind() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 1, 1, 0, 1);
        game.level.setBlockAndUpdate(SOURCE.east(1), Blocks.WATER.defaultBlockState());
        game.level.setBlockAndUpdate(SOURCE.west(1), Blocks.BEDROCK.defaultBlockState());
        // Unticking Teleport water leaves the source water in place; bedrock stays without any
        // toggle, and both spots at the destination stay air.
        game.click("Teleport water");
        game.relocateTo(8, "", -6);

        BlockPos destination = new BlockPos(8, 65, -6);
        assertRelocatorAt(game, destination);
        assertSame(Blocks.WATER, game.level.getBlockState(SOURCE.east(1)).getBlock());
        assertSame(Blocks.BEDROCK, game.level.getBlockState(SOURCE.west(1)).getBlock());
        assertTrue(game.level.getBlockState(destination.east(1)).isAir());
        assertTrue(game.level.getBlockState(destination.west(1)).isAir());
    }

    @Test
    void playersAndOtherEntitiesInTheDomainMoveWithIt() {
        GameHost game = new GameHost();
        // North 2 and south 2 reach the pig in block (0, 65, -2) and the player in block (0, 65,
        // 1).
        game.readyRelocator(SOURCE, 2, 0, 2);
        Pig pig = EntityType.PIG.create(game.level);
        pig.setPos(0.5, 65, -1.5);
        game.level.addFreshEntity(pig);
        game.player.setPos(0.5, 65, 1.5);
        game.relocateTo(8, "", -6);

        // Both move by the source-to-destination offset (+8, 0, -6): (0, 65, -2) becomes (8, 65,
        // -8) and (0, 65, 1) becomes (8, 65, -5).
        assertEquals(new BlockPos(8, 65, -8), pig.blockPosition());
        assertEquals(new BlockPos(8, 65, -5), game.player.blockPosition());
    }

    @Test
    void lightningStrikesUnderOpenSkyAndThunderSoundsUnderARoof() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 1);
        // Stone five blocks above the source roofs it while the destination has open sky, so one
        // bolt and one thunder sound are expected in all.
        game.level.setBlockAndUpdate(SOURCE.above(5), Blocks.STONE.defaultBlockState());
        game.relocateTo(8, "", -6);

        assertEquals(1, game.entities(LightningBolt.class).size());
        assertEquals(1, game.level.playedSounds.stream().filter(SoundEvents.LIGHTNING_BOLT_THUNDER::equals).count());
    }
}
