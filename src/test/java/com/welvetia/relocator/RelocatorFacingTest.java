/*
 * Checks that a facing chosen on the relocator screen rotates the next relocation. Blocks and
 * entities in the domain turn about the relocator, the relocator lands with the new facing, and
 * the saved domain turns with them. calculateRotationValue is also checked directly for the turn
 * between two facings given in degrees.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.block.RelocatorBlock;
import com.welvetia.relocator.blockentity.RelocatorBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;

import org.junit.jupiter.api.Test;

/** J7: a new facing turns the next relocation around the relocator. */
class RelocatorFacingTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);
    /**
     * Six blocks east and six north of SOURCE, at the same height.
     */
    private static final BlockPos DESTINATION = new BlockPos(6, 65, -6);

    /** The player looks north, so the relocator faces south; its domain reaches one block east, to a dirt block. */
    private static GameHost relocatorReachingEast() {
        GameHost game = new GameHost();
        game.readyRelocator(SOURCE, 0, 1);
        game.level.setBlockAndUpdate(SOURCE.east(1), Blocks.DIRT.defaultBlockState());
        return game;
    }

    /** A tick passes after the facing click, as it does between a player's clicks. */
    private static void relocate(GameHost game) {
        game.tick(1);
        game.relocateTo(DESTINATION.getX(), "", DESTINATION.getZ());
    }

    @Test
    void westFacingTurnsTheDomainAQuarterClockwise() {
        GameHost game = relocatorReachingEast();
        game.click("West");
        // The destination page shows the chosen facing right after the click, before any tick.
        assertTrue(game.frame().strings.contains("New Facing: West"));
        relocate(game);

        assertEquals(Direction.WEST, game.level.getBlockState(DESTINATION).getValue(RelocatorBlock.FACING));
        // South to west is a quarter turn clockwise, so the dirt that was one block east ends one
        // block south of the new spot, and east is left as air.
        assertSame(Blocks.DIRT, game.level.getBlockState(DESTINATION.south(1)).getBlock());
        assertTrue(game.level.getBlockState(DESTINATION.east(1)).isAir());
        game.open(DESTINATION);
        game.click("Domain");
        // The first four saved values read north, east, south, west, so the domain's one block
        // east is now stored as one block south.
        assertEquals(List.of("0", "0", "1", "0"), game.savedDomain().subList(0, 4));
    }

    @Test
    void entitiesInTheDomainTurnWithIt() {
        GameHost game = relocatorReachingEast();
        Pig pig = EntityType.PIG.create(game.level);
        pig.setPos(1.5, 65, 0.5);
        pig.setYRot(0);
        game.level.addFreshEntity(pig);
        // South to north is a half turn, so the pig one block east lands one block west of
        // DESTINATION, and its yaw 0, facing south, turns to face north.
        game.click("North");
        relocate(game);

        // The expected Y of 65.2 still falls in block 65, so only the turned X and Z decide this
        // check.
        assertEquals(BlockPos.containing(DESTINATION.getX() - 1 + 0.5, 65.2, DESTINATION.getZ() + 0.5), pig.blockPosition());
        assertEquals(Direction.NORTH, pig.getDirection());
    }

    @Test
    void facingsInDegreesGiveTheTurnBetweenThem() {
        RelocatorBlockEntity relocator = new GameHost().placeRelocator(SOURCE);
        // Equal facings give no turn; in the other cases a gap of 270 to 0 is a clockwise quarter,
        // 90 to 0 a counterclockwise quarter, and 180 to 0 a half turn.
        assertEquals(Rotation.NONE, relocator.calculateRotationValue(90, 90));
        assertEquals(Rotation.CLOCKWISE_90, relocator.calculateRotationValue(270, 0));
        assertEquals(Rotation.COUNTERCLOCKWISE_90, relocator.calculateRotationValue(90, 0));
        assertEquals(Rotation.CLOCKWISE_180, relocator.calculateRotationValue(180, 0));
    }
}
