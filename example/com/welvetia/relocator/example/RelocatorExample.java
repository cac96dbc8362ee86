/*
 * Drives one relocation from start to finish through GameHost's clicks, typing and ticks. It then
 * prints the blocks, catalysts, player position and messages that the relocation leaves behind.
 */
package com.welvetia.relocator.example;

import com.welvetia.relocator.GameHost;
import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * Plays the relocation as a player would: places a relocator on the floor, sets its domain and a
 * destination on its screen, gives it a catalyst and presses Relocate.
 */
public final class RelocatorExample {
    public static void main(String[] args) {
        GameHost game = new GameHost();
        BlockPos relocator = new BlockPos(0, 65, 0);
        game.useOn(relocator.below(), new ItemStack(ItemInit.RELOCATOR_BLOCK_ITEM.get()));
        // Both of these blocks lie within the one-block extents saved below, so they are what the
        // scan at the end can find at the new place.
        game.level.setBlockAndUpdate(relocator.east(1), Blocks.DIRT.defaultBlockState());
        game.level.setBlockAndUpdate(relocator.north(1).above(1), Blocks.OAK_LEAVES.defaultBlockState());

        game.useOn(relocator, ItemStack.EMPTY);
        game.frame();
        // Sets extents of 1 for north, east, south, west and up; down and the height above ground
        // are not typed.
        game.saveDomain(1, 1, 1, 1, 1);

        game.player.getInventory().setItem(1, new ItemStack(ItemInit.ROSEN_CATALYST.get(), 4));
        game.player.containerMenu.quickMoveStack(game.player, 1);
        game.tick(1);
        game.frame();
        game.click("Destination");
        // Y destination is left blank; RelocateTest shows that a blank Y keeps the domain at y 65.
        game.type("X destination", "8");
        game.type("Z destination", "-6");
        game.click("Relocate");
        game.tick(1);

        System.out.println("Blocks standing in the domain's new place around (8, 65, -6):");
        // Covers x 7..9, y 65..66 and z -7..-5: the destination column plus the one-block extents
        // saved above, with no row below because down was not set.
        for (int y = 65; y <= 66; y++) {
            for (int z = -7; z <= -5; z++) {
                for (int x = 7; x <= 9; x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!game.level.getBlockState(pos).isAir()) {
                        System.out.println("  " + pos + ": " + game.level.getBlockState(pos));
                    }
                }
            }
        }
        System.out.println("At the old place (0, 65, 0): " + game.level.getBlockState(relocator));
        if (game.level.getBlockEntity(new BlockPos(8, 65, -6)) instanceof RelocatorBlockEntity moved) {
            // Only runs when a relocator block entity stands at the destination; RelocateTest
            // expects 3 of the 4 catalysts to be left there.
            System.out.println("Catalysts left in the relocator: " + moved.getInventory().getStackInSlot(0));
        }
        System.out.println("Player now at " + game.player.position() + ", respawn point " + game.player.getRespawnPosition());
        game.player.systemMessages.forEach(message -> System.out.println("Message: " + message.getString()));
    }
}
