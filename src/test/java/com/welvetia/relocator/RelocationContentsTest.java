/*
 * Checks that a relocation carries what blocks hold to the destination. One test covers vanilla
 * block entity data and the other covers items, energy and fluids reached through NeoForge
 * capabilities. Each test builds a fresh GameHost, readies a relocator at SOURCE with a domain
 * around it and fills the neighbouring blocks. It then relocates to DESTINATION's X and Z and
 * reads the same offsets around DESTINATION. Every position is an offset from SOURCE or
 * DESTINATION, so moving either constant keeps the layout matched as long as the domain still
 * covers those offsets.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.junit.jupiter.api.Test;

/** J8: what the blocks of the domain hold arrives with them. */
class RelocationContentsTest {
    private static final BlockPos SOURCE = new BlockPos(0, 65, 0);
    /**
     * Eight blocks east and six north of SOURCE; the asserts expect the moved blocks at Y 65
     * again, the same height as SOURCE.
     */
    private static final BlockPos DESTINATION = new BlockPos(8, 65, -6);

    /**
     * Sets the block's default state with updates, so blocks with a block entity have one in place
     * before the test casts and fills it.
     */
    private static void place(GameHost game, BlockPos pos, Block block) {
        game.level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    @Test
    void signsDiscsBooksAndSpawnersKeepWhatTheyHold() {
        GameHost game = new GameHost();
        // Domain values 1, 1, 1, 1 reach one block north, east, south and west, a 3 by 3 layer
        // that holds the four side blocks and the two diagonal ones placed below.
        game.readyRelocator(SOURCE, 1, 1, 1, 1);
        place(game, SOURCE.east(1), Blocks.OAK_SIGN);
        place(game, SOURCE.west(1), Blocks.JUKEBOX);
        place(game, SOURCE.north(1), Blocks.LECTERN);
        place(game, SOURCE.south(1), Blocks.SPAWNER);
        // The second lectern and spawner are left empty, so the test also checks that empty ones
        // arrive without a book or a display entity.
        place(game, SOURCE.west(1).north(1), Blocks.LECTERN);
        place(game, SOURCE.west(1).south(1), Blocks.SPAWNER);
        SignBlockEntity sign = (SignBlockEntity) game.level.getBlockEntity(SOURCE.east(1));
        sign.setText(new SignText().setMessage(0, Component.literal("Front")), true);
        sign.setText(new SignText().setMessage(1, Component.literal("Back")), false);
        ((JukeboxBlockEntity) game.level.getBlockEntity(SOURCE.west(1))).setItem(0, new ItemStack(Items.MUSIC_DISC_CAT));
        ((LecternBlockEntity) game.level.getBlockEntity(SOURCE.north(1))).setBook(new ItemStack(Items.WRITTEN_BOOK), game.player);
        ((SpawnerBlockEntity) game.level.getBlockEntity(SOURCE.south(1))).getSpawner().setEntityId(EntityType.PIG, game.level, game.level.getRandom(), SOURCE.south(1));
        // Y is passed as an empty string; the asserts below find every block at Y 65.
        game.relocateTo(DESTINATION.getX(), "", DESTINATION.getZ());

        SignBlockEntity movedSign = (SignBlockEntity) game.level.getBlockEntity(DESTINATION.east(1));
        assertEquals("Front", movedSign.getFrontText().getMessage(0, false).getString());
        assertEquals("Back", movedSign.getBackText().getMessage(1, false).getString());
        assertSame(Items.MUSIC_DISC_CAT, ((JukeboxBlockEntity) game.level.getBlockEntity(DESTINATION.west(1))).getItem(0).getItem());
        assertSame(Items.WRITTEN_BOOK, ((LecternBlockEntity) game.level.getBlockEntity(DESTINATION.north(1))).getBook().getItem());
        SpawnerBlockEntity movedSpawner = (SpawnerBlockEntity) game.level.getBlockEntity(DESTINATION.south(1));
        // A spawner's entity type is read through its display entity, built from the stored entity
        // id; the empty spawner below is expected to give null instead.
        assertSame(EntityType.PIG, movedSpawner.getSpawner().getOrCreateDisplayEntity(game.level, DESTINATION.south(1)).getType());
        assertFalse(((LecternBlockEntity) game.level.getBlockEntity(DESTINATION.west(1).north(1))).hasBook());
        SpawnerBlockEntity emptySpawner = (SpawnerBlockEntity) game.level.getBlockEntity(DESTINATION.west(1).south(1));
        assertNull(emptySpawner.getSpawner().getOrCreateDisplayEntity(game.level, DESTINATION.west(1).south(1)));
    }

    @Test
    void itemsEnergyAndFluidsArriveThroughTheirCapabilities() {
        GameHost game = new GameHost();
        // A south value of 0 leaves east, west and north, the three positions filled in this test.
        game.readyRelocator(SOURCE, 1, 1, 0, 1);
        // Two plain blocks with no block entity, so their contents live only in the capability
        // maps below.
        Block battery = new Block(BlockBehaviour.Properties.of());
        Block tank = new Block(BlockBehaviour.Properties.of());
        Map<BlockPos, EnergyStorage> energy = new HashMap<>();
        Map<BlockPos, FluidTank> fluids = new HashMap<>();
        RegisterCapabilitiesEvent event = new RegisterCapabilitiesEvent();
        // Each provider hands out the storage kept for that position and creates a 1000-capacity
        // one on the first lookup there; the destination asserts read the storages created at the
        // new positions, and get null from the map if nothing was ever looked up there.
        event.registerBlock(Capabilities.EnergyStorage.BLOCK, (level, pos, state, blockEntity, side) -> energy.computeIfAbsent(pos, p -> new EnergyStorage(1000)), battery);
        event.registerBlock(Capabilities.FluidHandler.BLOCK, (level, pos, state, blockEntity, side) -> fluids.computeIfAbsent(pos, p -> new FluidTank(1000)), tank);

        // A second relocator block inside the domain checks that another relocator's catalyst
        // stack of 7 arrives with it.
        place(game, SOURCE.east(1), BlockInit.RELOCATOR_BLOCK.get());
        ((RelocatorBlockEntity) game.level.getBlockEntity(SOURCE.east(1))).getInventory().setStackInSlot(0, new ItemStack(ItemInit.ROSEN_CATALYST.get(), 7));
        place(game, SOURCE.west(1), battery);
        // A null side asks for the block's unsided capability; 300 fits the 1000 capacity and is
        // read back as 300 after the move.
        game.level.getCapability(Capabilities.EnergyStorage.BLOCK, SOURCE.west(1), null).receiveEnergy(300, false);
        place(game, SOURCE.north(1), tank);
        // EXECUTE really fills the tank; 250 mB of water fits the 1000 capacity and is checked by
        // fluid and amount at the destination.
        game.level.getCapability(Capabilities.FluidHandler.BLOCK, SOURCE.north(1), null).fill(new FluidStack(Fluids.WATER, 250), IFluidHandler.FluidAction.EXECUTE);
        game.relocateTo(DESTINATION.getX(), "", DESTINATION.getZ());

        assertEquals(7, ((RelocatorBlockEntity) game.level.getBlockEntity(DESTINATION.east(1))).getInventory().getStackInSlot(0).getCount());
        assertEquals(300, energy.get(DESTINATION.west(1)).getEnergyStored());
        assertSame(Fluids.WATER, fluids.get(DESTINATION.north(1)).getFluid().getFluid());
        assertEquals(250, fluids.get(DESTINATION.north(1)).getFluid().getAmount());
    }
}
