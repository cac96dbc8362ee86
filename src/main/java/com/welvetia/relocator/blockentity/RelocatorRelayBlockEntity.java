/*
 * Block entity for a relay that stores six per-direction extents of a box around itself. The
 * extents are exposed to its menu through a six-slot ContainerData, saved under a "relocator"
 * compound tag, and pushed to clients on every server tick. captureRelayDomain walks the box and
 * records block positions. When it meets another relay it recurses into that relay and merges that
 * relay's positions and captured relays into its own. It then records entities in a slightly
 * larger box. Callers read the results through the list getters after the call, and a
 * capturingDomain flag shared across the recursion stops relays from re-entering each other.
 */
package com.welvetia.relocator.blockentity;

import com.welvetia.relocator.blockentity.util.TickableBlockEntity;
import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.menu.RelocatorRelayMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RelocatorRelayBlockEntity extends BlockEntity implements TickableBlockEntity, MenuProvider {

    // Domain Variables
    private int northDomain = 0;
    private int eastDomain = 0;
    private int southDomain = 0;
    private int westDomain = 0;
    private int upDomain = 0;
    private int downDomain = 0;
    /**
     * Counts the relay's own block once per axis, so a box whose extents are all 0 still spans the
     * single relay position.
     */
    private final int relocatorBlockDomain = 1;

    /**
     * Overwritten at the start of every capture with this relay's position.
     */
    BlockPos currentPos;

    private static final Component TITLE = Component.translatable("container.relocator.relocator_relay_block_entity");

    Player playerUsing;

    /**
     * Positions where the boxes of nested relays overlap this relay's box can appear more than
     * once, because merged lists are appended without removing duplicates.
     */
    ArrayList<BlockPos> domainBlockPos = new ArrayList<>();
    ArrayList<BlockPos> entityPos = new ArrayList<>();
    /**
     * Stays null until the first captureRelayDomain call, so getEntities returns null before any
     * capture.
     */
    List<Entity> entities;
    /**
     * Holds both the relays found directly in the box and every relay those relays captured in
     * turn.
     */
    ArrayList<RelocatorRelayBlockEntity> capturedRelays = new ArrayList<>();
    // True while this relay's own scan runs, so a relay that finds it again skips it.
    private boolean capturingDomain = false;


    /**
     * Indices 0 to 5 map to north, east, south, west, up and down, in that order. The menu shares
     * this object, so reads and writes go straight to the fields.
     */
    private final ContainerData containerData = new ContainerData() {
        public int get(int pIndex) {
            return switch (pIndex) {
                case 0 -> northDomain;
                case 1 -> eastDomain;
                case 2 -> southDomain;
                case 3 -> westDomain;
                case 4 -> upDomain;
                case 5 -> downDomain;
                // Unknown indices throw on read, but set silently ignores them.
                default -> throw new UnsupportedOperationException("Unexpected value: " + pIndex);
            };
        }

        public void set(int pIndex, int pValue) {
            switch (pIndex) {
                case 0 -> setNorthDomain(pValue);
                case 1 -> setEastDomain(pValue);
                case 2 -> setSouthDomain(pValue);
                case 3 -> setWestDomain(pValue);
                case 4 -> setUpDomain(pValue);
                case 5 -> setDownDomain(pValue);
            }
        }

        public int getCount() {
            return 6;
        }
    };

    public RelocatorRelayBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.RELOCATOR_RELAY_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * On the server this runs every tick, marking the entity dirty and resending its data so
     * clients always hold the current extents.
     */
    @Override
    public void tick() {
        if (level != null && !level.isClientSide()) {
            sendUpdate();
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag nbt, HolderLookup.Provider registries) {
        super.saveAdditional(nbt, registries);
        CompoundTag relocatormodData = new CompoundTag();
        
        // Domain NBT //
        relocatormodData.putInt("NorthDomain", northDomain);
        relocatormodData.putInt("EastDomain", eastDomain);
        relocatormodData.putInt("SouthDomain", southDomain);
        relocatormodData.putInt("WestDomain", westDomain);
        relocatormodData.putInt("UpDomain", upDomain);
        relocatormodData.putInt("DownDomain", downDomain);
        nbt.put("relocator", relocatormodData);
    }

    @Override
    public void loadAdditional(@NotNull CompoundTag nbt, HolderLookup.Provider registries) {
        super.loadAdditional(nbt, registries);
        CompoundTag relocatormodData = nbt.getCompound("relocator");

        // getCompound yields an empty tag when "relocator" is missing, so old or foreign data
        // leaves all six extents at their current values.
        if (relocatormodData.isEmpty()) {
            return;
        }

        // Each key is read only if it is present as an int, so partial data updates only the
        // directions it contains.
        if (relocatormodData.contains("NorthDomain", Tag.TAG_INT)) {
            northDomain = relocatormodData.getInt("NorthDomain");
        }
        if (relocatormodData.contains("EastDomain", Tag.TAG_INT)) {
            eastDomain = relocatormodData.getInt("EastDomain");
        }
        if (relocatormodData.contains("SouthDomain", Tag.TAG_INT)) {
            southDomain = relocatormodData.getInt("SouthDomain");
        }
        if (relocatormodData.contains("WestDomain", Tag.TAG_INT)) {
            westDomain = relocatormodData.getInt("WestDomain");
        }
        if (relocatormodData.contains("UpDomain", Tag.TAG_INT)) {
            upDomain = relocatormodData.getInt("UpDomain");
        }
        if (relocatormodData.contains("DownDomain", Tag.TAG_INT)) {
            downDomain = relocatormodData.getInt("DownDomain");
        }
    }

    @Override
    @NotNull
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag nbt = super.getUpdateTag(registries);
        // Reuses saveAdditional, so the client receives the same "relocator" compound that
        // loadAdditional reads.
        saveAdditional(nbt, registries);
        return nbt;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, which carries the six extents.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void sendUpdate() {
        setChanged();
        if (level != null) {
            // The old and new states passed here are identical, so the block itself does not
            // change; the call only makes the level resend this position.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    @NotNull
    public Component getDisplayName() {
        return TITLE;
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int pContainerId, @NotNull Inventory pPlayerInventory, @NotNull Player pPlayer) {
        playerUsing = pPlayer;
        // The menu receives this relay's own containerData, so changes made in the screen reach
        // the setters below.
        return new RelocatorRelayMenu(pContainerId, pPlayerInventory, this, containerData);
    }

    /**
     * The setters do no range checks. If an axis total (for example up plus down plus one) is 0 or
     * less, the capture loops add nothing.
     */
    public void setNorthDomain(int value) {
        this.northDomain = value;
    }

    public void setEastDomain(int value) {
        this.eastDomain = value;
    }

    public void setSouthDomain(int value) {
        this.southDomain = value;
    }

    public void setWestDomain(int value) {
        this.westDomain = value;
    }

    public void setUpDomain(int value) {
        this.upDomain = value;
    }

    public void setDownDomain(int value) {
        this.downDomain = value;
    }

    /**
     * Returns the live list, which the next capture on this relay clears and refills.
     */
    public ArrayList<BlockPos> getDomainBlockPos() { return domainBlockPos; }

    public ArrayList<BlockPos> getEntityPos() { return entityPos; }

    public List<Entity> getEntities() { return entities; }

    public int getNorthDomain() { return this.northDomain; }

    public int getEastDomain() { return this.eastDomain; }

    public int getSouthDomain() { return this.southDomain; }

    public int getWestDomain() { return this.westDomain; }

    public int getUpDomain() { return this.upDomain; }

    public int getDownDomain() { return this.downDomain; }

    public ArrayList<RelocatorRelayBlockEntity> getCapturedRelays() { return capturedRelays; }

    public int getBlockPosY() { return this.getBlockPos().getY(); }

    public int getBlockPosX() { return this.getBlockPos().getX(); }

    public int getBlockPosZ() { return this.getBlockPos().getZ(); }

    /**
     * Empties domainBlockPos, capturedRelays and entityPos, then fills them from this scan. A
     * relay found inside the box is not stored as a position. Instead it captures its own domain,
     * which is merged into this one, unless it is still capturing further up the chain.
     */
    public void captureRelayDomain(BlockPos excludedRelay) {
        domainBlockPos.clear();
        entityPos.clear();
        capturedRelays.clear();
        // The flag is set before scanning, so a nested relay whose box contains this one skips it
        // instead of recursing back.
        capturingDomain = true;
        currentPos = this.getBlockPos();

        // Offsetting start position
        BlockPos startBlockPos = currentPos.below(this.downDomain);
        startBlockPos = startBlockPos.west(this.westDomain);
        startBlockPos = startBlockPos.north(this.northDomain);

        // Defining Domain Area
        int upDownDomain = upDomain + downDomain + relocatorBlockDomain;
        int eastWestDomain = eastDomain + westDomain + relocatorBlockDomain;
        int northSouthDomain = northDomain + southDomain + relocatorBlockDomain;

        // Capture blocks from Start to End positions
        for (int up=0;up<upDownDomain;up++) {
            for (int east=0;east<eastWestDomain;east++) {
                for (int south=0;south<northSouthDomain;south++) {

                    // Check for Relays and captures them as well, skipping the excluded relay
                    assert level != null;
                    // Whether this relay's own position is stored depends on excludedRelay. If
                    // excludedRelay equals that position, the else branch adds it; otherwise
                    // capturingDomain makes the loop skip it.
                    if (level.getBlockEntity(startBlockPos.above(up).east(east).south(south)) instanceof RelocatorRelayBlockEntity relay &&
                            !startBlockPos.above(up).east(east).south(south).equals(excludedRelay)) {
                        // A relay still capturing further up the chain already covers its box.
                        if (relay.capturingDomain) continue;

                        // Passing the nested relay's own position as excludedRelay makes that
                        // relay store its own position as a plain block. The call also clears its
                        // lists before refilling them.
                        relay.captureRelayDomain(startBlockPos.above(up).east(east).south(south));  // Relays capture their domain
                        ArrayList<BlockPos> relayDomain = relay.getDomainBlockPos();  // Relays returns their set domain
                        this.domainBlockPos.addAll(relayDomain);  // The calling Relay adds that returned domain to its own
                        this.capturedRelays.add(relay);  // The calling Relay records its successful captures
                        ArrayList<RelocatorRelayBlockEntity> daisyChainedRelays = relay.getCapturedRelays();  // Relays returns the relays in its set domain
                        // Merging the nested relay's captures makes capturedRelays cover the whole
                        // chain, not just direct neighbours.
                        this.capturedRelays.addAll(daisyChainedRelays);
                    } else this.domainBlockPos.add(startBlockPos.above(up).east(east).south(south));
                }
            }
        }

        // Cleared after the scan, so a later capture by another relay can recurse into this one
        // again.
        capturingDomain = false;
        // The far corner of this relay's own box.
        BlockPos lastBlockPos = startBlockPos.offset(eastWestDomain - 1, upDownDomain - 1, northSouthDomain - 1);

        // Getting the Entities in the Domain
        AABB entityDomain = new AABB(startBlockPos.getX() - 1, startBlockPos.getY() - 1, startBlockPos.getZ() - 1,
                lastBlockPos.getX() + 1, lastBlockPos.getY() + 1, lastBlockPos.getZ() + 1);
        assert level != null;

        entities = level.getEntitiesOfClass(Entity.class, entityDomain);
        if (!entities.isEmpty()) {
            for (int index = 0; index < entities.size(); index++) {
                // Entries are inserted at the same index as their entity, so entityPos.get(i) is
                // the block position of entities.get(i).
                entityPos.add(index, entities.get(index).blockPosition());
            }
        }
    }
}
