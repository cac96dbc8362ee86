/*
 * Round-trips relocator and relay block entities through saved tags and update-packet tags, then
 * checks what comes back. A relocator saved with saveWithoutMetadata is loaded into a second
 * relocator four blocks east, and its slots and seven domain values are compared, the seventh
 * being the height. Its update-packet tag is also loaded into an unplaced entity that plays the
 * client. The last test expects absent or wrong-typed keys to change nothing.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.item.AddressLogItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J14: what relocators and relays keep across saving and loading, and send to the client. */
class SavingTest {
    /**
     * SAVED and LOADED are four blocks apart, so a loaded copy never shares a position or an
     * entity with the one that was saved.
     */
    private static final BlockPos SAVED = new BlockPos(0, 65, 0);
    private static final BlockPos LOADED = new BlockPos(4, 65, 0);

    /** The relocator screen's "Saved Domain" column for the relocator at the position. */
    private static List<String> savedDomain(GameHost game, BlockPos pos) {
        game.open(pos);
        game.click("Domain");
        List<String> saved = game.savedDomain();
        game.screen().onClose();
        return saved;
    }

    @Test
    void aRelocatorKeepsItsSlotsDomainAndHeightAndSendsThemToTheClient() {
        GameHost game = new GameHost();
        game.readyRelocator(SAVED, 1, 2, 3, 4, 5, 6, 7);
        game.screen().onClose();
        RelocatorBlockEntity saved = (RelocatorBlockEntity) game.level.getBlockEntity(SAVED);
        ItemStack log = new ItemStack(ItemInit.ADDRESS_LOG_ITEM.get());
        ((AddressLogItem) log.getItem()).addNbtToAddressLog(log, 0, "Home", 1, 2, 3, 0);
        // Slot 1 gets an address log named Home, and its custom-data component must come back
        // unchanged after loading.
        saved.getInventory().setStackInSlot(1, log);
        // saveWithoutMetadata leaves out the id and the position, so this tag can be loaded into
        // the entity at LOADED.
        CompoundTag tag = saved.saveWithoutMetadata(game.level.registryAccess());

        RelocatorBlockEntity loaded = game.placeRelocator(LOADED);
        loaded.loadWithComponents(tag, game.level.registryAccess());
        assertEquals(4, loaded.getInventory().getStackInSlot(0).getCount());
        assertEquals(log.get(DataComponents.CUSTOM_DATA), loaded.getInventory().getStackInSlot(1).get(DataComponents.CUSTOM_DATA));
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), savedDomain(game, LOADED));

        // This entity is built without being placed in the level, so it sees only what the update
        // packet's tag carries, as a client would.
        RelocatorBlockEntity client = new RelocatorBlockEntity(SAVED, game.level.getBlockState(SAVED));
        client.loadWithComponents(((ClientboundBlockEntityDataPacket) saved.getUpdatePacket()).getTag(), game.level.registryAccess());
        assertEquals(saved.getDomainSize(), client.getDomainSize());
        // The 7 is the last value given to readyRelocator, sent as the height above ground.
        assertEquals(7, client.getBlocksAboveGroundLevel());
    }

    @Test
    void aRelayKeepsItsExtents() {
        GameHost game = new GameHost();
        game.level.setBlockAndUpdate(SAVED, BlockInit.RELOCATOR_RELAY_BLOCK.get().defaultBlockState());
        RelocatorRelayBlockEntity saved = (RelocatorRelayBlockEntity) game.level.getBlockEntity(SAVED);
        saved.setNorthDomain(1);
        saved.setEastDomain(2);
        saved.setSouthDomain(3);
        saved.setWestDomain(4);
        saved.setUpDomain(5);
        saved.setDownDomain(6);

        RelocatorRelayBlockEntity loaded = new RelocatorRelayBlockEntity(LOADED, saved.getBlockState());
        // Only the update-packet tag is loaded here, so all six extents must be in what the client
        // is sent.
        loaded.loadWithComponents(((ClientboundBlockEntityDataPacket) saved.getUpdatePacket()).getTag(), game.level.registryAccess());
        assertEquals(List.of(1, 2, 3, 4, 5, 6), List.of(loaded.getNorthDomain(), loaded.getEastDomain(), loaded.getSouthDomain(),
                loaded.getWestDomain(), loaded.getUpDomain(), loaded.getDownDomain()));
    }

    @Test
    void missingOrMistypedKeysLeaveTheValuesAlone() {
        GameHost game = new GameHost();
        game.readyRelocator(SAVED, 1, 2, 3, 4, 5, 6, 7);
        game.screen().onClose();
        RelocatorBlockEntity relocator = (RelocatorBlockEntity) game.level.getBlockEntity(SAVED);
        CompoundTag mistyped = new CompoundTag();
        // A string stands where a number is read, so the north value must stay at 1.
        mistyped.putString("NorthDomain", "9");
        mistyped.putInt("SouthDomain", 8);
        CompoundTag tag = new CompoundTag();
        // The values sit in a nested compound under the key relocator, as the expected south value
        // of 8 requires.
        tag.put("relocator", mistyped);
        relocator.loadWithComponents(tag, game.level.registryAccess());
        // An empty tag must change nothing, neither the domain nor the four items in slot 0.
        relocator.loadWithComponents(new CompoundTag(), game.level.registryAccess());
        assertEquals(List.of("1", "2", "8", "4", "5", "6", "7"), savedDomain(game, SAVED));
        assertEquals(4, relocator.getInventory().getStackInSlot(0).getCount());

        // A fresh relay reads the same tag. South takes 8, east keeps the 2 set before loading,
        // and north is expected to stay 0 because the string is ignored.
        RelocatorRelayBlockEntity relay = new RelocatorRelayBlockEntity(LOADED, BlockInit.RELOCATOR_RELAY_BLOCK.get().defaultBlockState());
        relay.setEastDomain(2);
        relay.loadWithComponents(tag, game.level.registryAccess());
        assertEquals(List.of(8, 2), List.of(relay.getSouthDomain(), relay.getEastDomain()));
        assertEquals(0, relay.getNorthDomain());
    }
}
