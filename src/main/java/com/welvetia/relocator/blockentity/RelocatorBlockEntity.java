/*
 * Runs a relocator block on the server: each tick it mirrors its two inventory slots into status
 * values, and when a teleport request is pending in the overworld it takes one item from slot 0
 * and calls relocate(). relocate() scans a box of positions around the block, set by six per-side
 * extents plus any relay domains found inside it, and captures block states with the contents of
 * signs, jukeboxes, lecterns, spawners, containers, energy and fluid storage. It then clamps and
 * shifts the destination into range, optionally lowers it to the ground, optionally rotates the
 * captured shape, moves entities, clears the source and rebuilds everything at the destination in
 * capture order. Capture lists and read counters are fields shared by the capture and placement
 * loops and are reset after each full relocation. The menu reads and writes twelve values through
 * containerData, while the extents and inventory persist in NBT and are pushed to clients on every
 * server tick.
 */
package com.welvetia.relocator.blockentity;

import com.welvetia.relocator.Config;
import com.welvetia.relocator.blockentity.util.RelocatorStackHandler;
import com.welvetia.relocator.blockentity.util.TickableBlockEntity;
import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.item.AddressLogItem;
import com.welvetia.relocator.menu.RelocatorMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RelocatorBlockEntity extends BlockEntity implements TickableBlockEntity, MenuProvider {
    /**
     * Two slots: slot 0 must hold the catalyst item for fuelInserted to become 1, and slot 1 must
     * hold an AddressLogItem for addressLogInserted to become 1; slot 1 is also the log that
     * modifyAddressLogNBT writes into.
     */
    private final RelocatorStackHandler inventory = new RelocatorStackHandler(2);
    /**
     * Per-side extents of the domain, in blocks beyond this block; relocate() builds a box from
     * startBlockPos that is north+south+1 long on z, west+east+1 on x and down+up+1 on y. They are
     * saved to NBT, exposed to the menu at indices 0 to 5, and permuted by rotateDomain when a
     * rotation is applied.
     */
    private int northDomain = 0;
    private int eastDomain = 0;
    private int southDomain = 0;
    private int westDomain = 0;
    private int upDomain = 0;
    private int downDomain = 0;
    /**
     * When snapping to ground, relocate() places this block blocksAboveGroundLevel + 1 above the
     * first block it treats as ground; for example ground at y 64 and a value of 0 put this block
     * at y 65.
     */
    private int blocksAboveGroundLevel = 0;
    /**
     * Counts this block itself in each axis length and in getDomainSize(); relocate() also
     * compares the number of kept positions with it to detect a domain holding a single position.
     */
    private final int relocatorBlockDomain = 1;
    /**
     * Set to this block's position at the start of relocate() and used as the reference point for
     * domain reaches and the origin lightning.
     */
    private BlockPos currentPos;
    /**
     * A value of 1 asks the next server tick to run relocate(); both relocate() and the dimension
     * check in tick() set it back to 0.
     */
    private int teleportFlag = 0;
    /**
     * A value of 1 makes relocate() rotate blocks, positions, extents and entities; tick() raises
     * it from newFacing, and relocate() clears it after placement.
     */
    private int rotateFlag = 0;
    /**
     * Facing in degrees that the domain is turned from; calculateRotationValue accepts only 0, 90,
     * 180 and 270 and throws on anything else.
     */
    private int relocatorFacing;
    /**
     * While this is 1, every server tick sets rotateFlag to 1; relocate() clears both after a full
     * relocation.
     */
    private int newFacing = 0;
    /**
     * Facing in degrees that the domain is turned to, with the same four accepted values as
     * relocatorFacing.
     */
    private int destFacing;
    /**
     * Destination of this block itself, defaulting to y 200; relocate() clamps, shifts and snaps
     * these fields in place, so after a relocation they hold the position actually used.
     */
    private int xDestination = 0;
    private int yDestination = 200;
    private int zDestination = 0;
    /**
     * Translation from this block's position to the final destination, computed in relocate() and
     * reused by relocateEntities, so they only hold meaningful values once relocate() has set
     * them.
     */
    private int xOffsetVector;
    private int yOffsetVector;
    private int zOffsetVector;
    /**
     * Status values of 0 or 1 recomputed every server tick from the two slots and shown to the
     * menu at containerData indices 10 and 11; relocate() also zeroes fuelInserted.
     */
    private int fuelInserted = 0;
    private int addressLogInserted = 0;
    /**
     * Read positions into musicDiscs, lecternBooks and spawnerEntities, plus the energy and fluid
     * counters; each advances once per matching block in the placement passes, and all are set
     * back to 0 at the end of relocate().
     */
    private int lecternBookCounter = 0;
    private int musicDiscsCounter = 0;
    private int spawnerEntitiesCounter = 0;
    private int relocatedEnergyBlocksCounter = 0;
    private int relocatedFluidBlocksCounter = 0;
    private static final Component TITLE = Component.translatable("container.relocator.relocator_block_entity");
    /**
     * When true, relocate() lowers the destination through air and plant-like blocks until it
     * meets other ground; when false the clamped and shifted destination is used as it is.
     */
    private boolean snapToGround = true;
    /**
     * When false, water blocks in this block's own scan are left out of the domain and stay where
     * they are.
     */
    private boolean teleportWater = true;
    /**
     * Player who last opened the menu, or the one given to setPlayerUsingIfAbsent; tick() and
     * relocate() send messages to it, refund catalyst to it, pass it to lectern placement and move
     * its respawn point.
     */
    private Player playerUsing;
    /**
     * Filled in scan order by relocate() and consumed in the same order by the placement loop
     * through their counters; because they are fields, the clearing at the end of relocate() keeps
     * one relocation's entries out of the next.
     */
    private ArrayList<ItemStack> musicDiscs = new ArrayList<>();
    private ArrayList<ItemStack> lecternBooks = new ArrayList<>();
    private ArrayList<EntityType> spawnerEntities = new ArrayList<>();
    /**
     * Relays whose domains were merged into the current relocation, including relays chained from
     * them; sorted before placement so relayCounter can pair them with the relays placed at the
     * destination, and cleared at the start and the end of relocate().
     */
    private ArrayList<RelocatorRelayBlockEntity> capturedRelays = new ArrayList<>();

    /**
     * Index map shared with the menu: 0 to 5 are the north, east, south, west, up and down
     * extents, 6 the ground offset, 7 to 9 the destination x, y and z, 10 fuel present and 11
     * address log present. Writes go straight into the fields, so the menu can change extents and
     * destination through this object.
     */
    private final ContainerData containerData = new ContainerData() {
        // Any index outside 0 to 11 throws, so getCount() has to stay in step with the cases here
        // and in set().
        @Override
        public int get(int pIndex) {
            return switch (pIndex) {
                case 0 -> northDomain;
                case 1 -> eastDomain;
                case 2 -> southDomain;
                case 3 -> westDomain;
                case 4 -> upDomain;
                case 5 -> downDomain;
                case 6 -> blocksAboveGroundLevel;
                case 7 -> xDestination;
                case 8 -> yDestination;
                case 9 -> zDestination;
                case 10 -> fuelInserted;
                case 11 -> addressLogInserted;
                default -> throw new UnsupportedOperationException("Unexpected value: " + pIndex);
            };
        }

        // Unknown indices are ignored without error, unlike in get().
        @Override
        public void set(int pIndex, int pValue) {
            switch (pIndex) {
                case 0 -> northDomain = pValue;
                case 1 -> eastDomain = pValue;
                case 2 -> southDomain = pValue;
                case 3 -> westDomain = pValue;
                case 4 -> upDomain = pValue;
                case 5 -> downDomain = pValue;
                case 6 -> blocksAboveGroundLevel = pValue;
                case 7 -> xDestination = pValue;
                case 8 -> yDestination = pValue;
                case 9 -> zDestination = pValue;
                case 10 -> fuelInserted = pValue;
                case 11 -> addressLogInserted = pValue;
            }
        }

        @Override
        public int getCount() {
            return 12;
        }
    };

    public RelocatorBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityInit.RELOCATOR_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Does work only on the server: refreshes the two slot status values, runs a pending
     * relocation when the level is the overworld, raises rotateFlag from newFacing, then marks the
     * block changed and pushes an update. Because the relocation step comes before the newFacing
     * check, a relocation in a given tick runs with whatever rotateFlag already held.
     */
    @Override
    public void tick() {
        if (level == null) {
            return;
        }

        if (!level.isClientSide()) {
            ItemStack fuelStack = inventory.getStackInSlot(0);
            Item fuelItem = fuelStack.getItem(); // item slot 0
            // Only the exact catalyst item counts; the stack size is not considered here.
            if (fuelItem == ItemInit.ROSEN_CATALYST.get()) {
                fuelInserted = 1;
            } else {
                fuelInserted = 0;
            }

            ItemStack addressLogStack = inventory.getStackInSlot(1);
            Item addressLogItem = addressLogStack.getItem(); // item slot 1
            if (addressLogItem instanceof AddressLogItem) {
                addressLogInserted = 1;
            } else {
                addressLogInserted = 0;
            }
            if (teleportFlag == 1) {
                if (level.dimension() == Level.OVERWORLD) {
                    // One item is taken from slot 0 before relocate(); when relocate() rejects the
                    // domain it hands a fresh catalyst back, either to the player or into slot 0.
                    fuelStack.shrink(1);
                    relocate();
                } else {
                    // Outside the overworld the request is dropped rather than left pending, so it
                    // has to be triggered again.
                    System.out.println("Invalid dimension. Relocation Cancelled.");
                    playerUsing.sendSystemMessage(Component.translatable("messages.relocator.relocator_invalid_dimension"));
                    teleportFlag = 0;
                }
            }
            if (newFacing == 1) {
                rotateFlag = 1;
            }
            // Runs on every server tick, not only after a change, so the client copy built from
            // getUpdateTag is refreshed continuously.
            sendUpdate();
        }
    }

    /**
     * Writes everything under one "relocator" compound: the inventory, the six extents and
     * blocksAboveGroundLevel. Destination, facings, flags and the snapToGround and teleportWater
     * toggles are not written, so after a reload they start from their field defaults.
     */
    @Override
    protected void saveAdditional(@NotNull CompoundTag nbt, HolderLookup.Provider registries) {
        super.saveAdditional(nbt, registries);
        CompoundTag relocatormodData = new CompoundTag();

        relocatormodData.put("Inventory", inventory.serializeNBT(registries));
        relocatormodData.putInt("NorthDomain", northDomain);
        relocatormodData.putInt("EastDomain", eastDomain);
        relocatormodData.putInt("SouthDomain", southDomain);
        relocatormodData.putInt("WestDomain", westDomain);
        relocatormodData.putInt("UpDomain", upDomain);
        relocatormodData.putInt("DownDomain", downDomain);
        relocatormodData.putInt("blocksAboveGroundLevel", blocksAboveGroundLevel);

        nbt.put("relocator", relocatormodData);
    }

    /**
     * Reads the same "relocator" compound; each value is read only if its key is present with the
     * expected tag type, so a missing or mistyped key keeps the field's current value, and an
     * absent compound returns without changing anything.
     */
    @Override
    public void loadAdditional(@NotNull CompoundTag nbt, HolderLookup.Provider registries) {
        super.loadAdditional(nbt, registries);

        CompoundTag relocatormodData = nbt.getCompound("relocator");
        if (relocatormodData.isEmpty()) {
            return;
        }

        if (relocatormodData.contains("Inventory", Tag.TAG_COMPOUND))
            inventory.deserializeNBT(registries, relocatormodData.getCompound("Inventory"));
        if (relocatormodData.contains("NorthDomain", Tag.TAG_INT))
            northDomain = relocatormodData.getInt("NorthDomain");
        if (relocatormodData.contains("EastDomain", Tag.TAG_INT))
            eastDomain = relocatormodData.getInt("EastDomain");
        if (relocatormodData.contains("SouthDomain", Tag.TAG_INT))
            southDomain = relocatormodData.getInt("SouthDomain");
        if (relocatormodData.contains("WestDomain", Tag.TAG_INT))
            westDomain = relocatormodData.getInt("WestDomain");
        if (relocatormodData.contains("UpDomain", Tag.TAG_INT))
            upDomain = relocatormodData.getInt("UpDomain");
        if (relocatormodData.contains("DownDomain", Tag.TAG_INT))
            downDomain = relocatormodData.getInt("DownDomain");
        if (relocatormodData.contains("blocksAboveGroundLevel", Tag.TAG_INT))
            blocksAboveGroundLevel = relocatormodData.getInt("blocksAboveGroundLevel");
    }

    /**
     * Reuses saveAdditional so clients receive the inventory and extents; getUpdatePacket builds
     * its packet from this tag.
     */
    @Override
    public @NotNull CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag nbt = super.getUpdateTag(registries);
        saveAdditional(nbt, registries);
        return nbt;
    }

    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * setChanged marks the block entity for saving; sendBlockUpdated with identical old and new
     * states and flag 3 makes the server send the block and its update packet to clients again.
     */
    private void sendUpdate() {
        setChanged();

        if (level != null)
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    /**
     * Capability key that carries an IItemHandler and takes no context argument (Void), registered
     * under the id relocator:relocator_item_handler_block.
     */
    public static final BlockCapability<IItemHandler, Void> RELOCATOR_ITEM_HANDLER_BLOCK =
            BlockCapability.createVoid(
                    ResourceLocation.fromNamespaceAndPath("relocator", "relocator_item_handler_block"),
                    IItemHandler.class
            );

    /**
     * Returns the live handler field itself, so changes made through it act directly on this
     * block's two slots.
     */
    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Delegates to the AddressLogItem in slot 1 to store one named destination with its
     * coordinates and facing at addressSlotNumber; does nothing when slot 1 is empty or holds
     * another item.
     */
    public void modifyAddressLogNBT(int addressSlotNumber, String destName, int destX, int destY, int destZ, int facing) {
        ItemStack logStack = getInventory().getStackInSlot(1);
        if (logStack.getItem() instanceof AddressLogItem log) {
            log.addNbtToAddressLog(logStack, addressSlotNumber, destName, destX, destY, destZ, facing);
        }
    }

    @Override
    public @NotNull Component getDisplayName() {
        return TITLE;
    }

    /**
     * Records the opening player for later messages and refunds, and hands the menu the shared
     * containerData so the screen sees the twelve synced values.
     */
    @Override
    public @Nullable AbstractContainerMenu createMenu(int pContainerId, @NotNull Inventory pPlayerInventory, @NotNull Player pPlayer) {
        playerUsing = pPlayer;
        return new RelocatorMenu(pContainerId, pPlayerInventory, this, this.containerData);
    }

    /** Gives relocate() a player to tell when no one has opened the menu since loading. */
    public void setPlayerUsingIfAbsent(Player player) {
        if (playerUsing == null) playerUsing = player;
    }

    public void setNorthDomain(int value) {
        northDomain = value;
    }

    public void setEastDomain(int value) {
        eastDomain = value;
    }

    public void setSouthDomain(int value) {
        southDomain = value;
    }

    public void setWestDomain(int value) {
        westDomain = value;
    }

    public void setUpDomain(int value) {
        upDomain = value;
    }

    public void setDownDomain(int value) {
        downDomain = value;
    }

    public void setBlocksAboveGroundLevel(int value) {
        blocksAboveGroundLevel = value;
    }

    public void setXDestination(int value) {
        xDestination = value;
    }

    public void setYDestination(int value) {
        yDestination = value;
    }

    public void setZDestination(int value) {
        zDestination = value;
    }

    /**
     * A value of 1 makes the next server tick run the relocation; tick() checks for exactly 1.
     */
    public void setTeleportFlag(int value) {
        teleportFlag = value;
    }

    public void setSnapToGround(boolean value) {
        snapToGround = value;
    }

    public void setTeleportWater(boolean value) {
        teleportWater = value;
    }

    /**
     * A value of 1 makes every later tick set rotateFlag to 1 until relocate() clears both.
     */
    public void setNewFacing(int value) {
        newFacing = value;
    }

    /**
     * Expects 0, 90, 180 or 270; any other value makes calculateRotationValue throw once a
     * rotation is applied.
     */
    public void setDestFacing(int value) {
        destFacing = value;
    }

    public void setRelocatorFacing(int value) {
        relocatorFacing = value;
    }

    public void setRotateFlag(int value) {
        rotateFlag = value;
    }

    /**
     * Adds the seven lengths instead of multiplying the axis lengths, so it is not the box volume:
     * north 2 and east 1 give 4, while relocate() scans 3 by 2 by 1 = 6 positions.
     */
    public int getDomainSize() {
        return (northDomain + eastDomain + southDomain + westDomain + upDomain + downDomain + relocatorBlockDomain);
    }

    public int getBlocksAboveGroundLevel() {
        return blocksAboveGroundLevel;
    }

    /**
     * Clears the request, then scans, validates, captures, places and restores in a single call.
     * It expects level to be set and playerUsing to be non-null, since messages and refunds go
     * through that player. It refunds a catalyst and moves nothing when more positions were kept
     * than the configured maximum or when only one was kept; otherwise it moves everything and
     * resets the shared counters.
     */
    public void relocate() {
        // Cleared first so that a rejected domain below does not make the next tick try again.
        teleportFlag = 0;
        fuelInserted = 0;
        int relayCountTotal = 0;
        int relayCounter = 0;
        currentPos = this.getBlockPos();

        // Lowest, most western and most northern corner of the box: with this block at (10, 64,
        // 10) and down 1, west 2, north 0 it is (8, 63, 10).
        BlockPos startBlockPos = currentPos.below(downDomain);
        startBlockPos = startBlockPos.west(westDomain);
        startBlockPos = startBlockPos.north(northDomain);

        // Axis lengths including this block; with west 2 and east 1 the x length is 4, covering x
        // 8 to 11 in the example above.
        int upDownDomain = upDomain + downDomain + relocatorBlockDomain;
        int eastWestDomain = eastDomain + westDomain + relocatorBlockDomain;
        int northSouthDomain = northDomain + southDomain + relocatorBlockDomain;

        // ArrayList to save data
        ArrayList<BlockPos> domainBlockPos = new ArrayList<>(); // save block position
        // The list is a field, so it is emptied before relays are gathered for this call.
        capturedRelays.clear();

        // Visits y outermost, then x, then z, each increasing; sortCapturedRelays and the
        // counter-based restores in the placement loop depend on positions being handled in this
        // one fixed order.
        for (int k = 0; k < upDownDomain; k++) { // cycle through domain
            for (int j = 0; j < eastWestDomain; j++) {
                for (int i = 0; i < northSouthDomain; i++) {
                    assert level != null;
                    // A relay position contributes the positions that the relay's own domain
                    // capture returns, rather than being added here as a single position.
                    if (level.getBlockEntity(startBlockPos.above(k).east(j).south(i)) instanceof RelocatorRelayBlockEntity relay) {
                        int relayCountBefore = capturedRelays.size();
                        relay.captureRelayDomain(startBlockPos.above(k).east(j).south(i));
                        ArrayList<BlockPos> relayDomain = relay.getDomainBlockPos();
                        domainBlockPos.addAll(relayDomain);

                        // The relay and every relay chained from it are recorded; the change in
                        // list size counts how many this relay brought in.
                        capturedRelays.add(relay);
                        ArrayList<RelocatorRelayBlockEntity> daisyChainedRelays = relay.getCapturedRelays();
                        capturedRelays.addAll(daisyChainedRelays);
                        int relayCountAfter = capturedRelays.size();
                        relayCountTotal += relayCountAfter - relayCountBefore;
                    } else if (!(level.getBlockState(startBlockPos.above(k).east(j).south(i)).getBlock() == Blocks.WATER && !teleportWater) && level.getBlockState(startBlockPos.above(k).east(j).south(i)).getBlock() != Blocks.BEDROCK) {
                        domainBlockPos.add(startBlockPos.above(k).east(j).south(i));
                    }
                }
            }
        }
        System.out.println("Relays captured: " + relayCountTotal);
        // Includes the positions supplied by relays, so it can exceed the volume of this block's
        // own box.
        int domainSize = domainBlockPos.size();
        System.out.println("Domain Size: " + domainSize);

        // Oversized domain: nothing moves, and the catalyst taken in tick() is replaced by a fresh
        // one put into the player's first free slot, or dropped by the player when getFreeSlot()
        // reports none with a negative index.
        if (domainSize > Config.DOMAIN_MAX_SIZE.getAsInt()) {
            playerUsing.sendSystemMessage(Component.translatable("messages.relocator.relocator_domain_oversize"));
            playerUsing.sendSystemMessage(Component.translatable("messages.relocator.relocator_domain_oversize_blocks"));
            playerUsing.sendSystemMessage(Component.literal(Integer.toString(domainSize)));
            ItemStack rosenCatalystStack = new ItemStack(ItemInit.ROSEN_CATALYST.get());
            int placementSlot = playerUsing.getInventory().getFreeSlot();
            if (placementSlot >= 0) {
                playerUsing.getInventory().setItem(placementSlot, rosenCatalystStack);
            } else {
                // inventory full: drop the catalyst instead
                playerUsing.drop(rosenCatalystStack, false);
            }
        } else if (domainSize == relocatorBlockDomain) {
            // Only one position was kept, as when all extents are zero: the fresh catalyst goes
            // back into slot 0 instead of to the player.
            playerUsing.sendSystemMessage(Component.translatable("messages.relocator.relocator_no_set_domain"));
            ItemStack rosenCatalystStack = new ItemStack(ItemInit.ROSEN_CATALYST.get());
            this.getInventory().insertItem(0, rosenCatalystStack, false);
        } else {
            // Relays are put in y, then x, then z order before any placement so relayCounter can
            // hand out their stored extents in step with the placement loop.
            sortCapturedRelays(relayCountTotal);
            // The far corner of this block's own domain, used with startBlockPos as the opposite
            // corners of the entity search box.
            BlockPos lastBlockPos = startBlockPos.offset(eastWestDomain - 1, upDownDomain - 1, northSouthDomain - 1);
            // Sign texts are stored by domain index, so entry i is non-null only where position i
            // held a sign.
            SignText[] capturedSigns = new SignText[domainSize];
            SignText[] rearCapturedSigns = new SignText[domainSize];
            // One inventory list and one fluid list are added for every position, keeping index i
            // aligned with domainBlockPos; energy values are added only for blocks that expose
            // energy storage and are matched by relocatedEnergyBlocksCounter instead.
            ArrayList<ArrayList<ItemStack>> relocatedInventories = new ArrayList<>(domainSize);
            ArrayList<Integer> relocatedEnergyStorage = new ArrayList<>(domainSize);
            ArrayList<ArrayList<FluidStack>> relocatedFluidStorage = new ArrayList<>(domainSize);
            // States are captured before anything is removed; rotateDomain may later replace them
            // with rotated states.
            ArrayList<BlockState> domainStates = new ArrayList<>();
            for (int i = 0; i < domainSize; i++) { // cycle through domain
                BlockState domainBlockState = level.getBlockState(domainBlockPos.get(i));
                domainStates.add(domainBlockState);
                if (level.getBlockEntity(domainBlockPos.get(i)) instanceof SignBlockEntity signEntity) {
                    SignText foundText = signEntity.getFrontText();
                    SignText rearText = signEntity.getBackText();
                    capturedSigns[i] = foundText;
                    rearCapturedSigns[i] = rearText;
                }
                // The disc is read before removeItem empties the jukebox, so the source block
                // holds no disc when it is set to air.
                if (level.getBlockEntity(domainBlockPos.get(i)) instanceof JukeboxBlockEntity jukebox) {
                    ItemStack foundDisc = jukebox.getItem(0);
                    musicDiscs.add(foundDisc);
                    jukebox.removeItem(0, 1);
                }

                if (level.getBlockEntity(domainBlockPos.get(i)) instanceof LecternBlockEntity lectern) {
                    if (lectern.hasBook()) {
                        ItemStack foundBook = lectern.getBook();
                        lecternBooks.add(foundBook);
                        lectern.clearContent();
                    } else lecternBooks.add(ItemStack.EMPTY); // keeps the nth lectern on the nth entry
                }

                // input energy storage from domain block
                IEnergyStorage energyStorage = level.getCapability(
                        Capabilities.EnergyStorage.BLOCK,
                        domainBlockPos.get(i),
                        null
                );
                // Only the stored amount is kept, not the capacity; it is handed back later
                // through receiveEnergy, which may accept less than offered.
                if (energyStorage != null) {
                    relocatedEnergyStorage.add(energyStorage.getEnergyStored());
                }

                IFluidHandler fluidHandler = level.getCapability(
                        Capabilities.FluidHandler.BLOCK,
                        domainBlockPos.get(i),
                        null
                );
                relocatedFluidStorage.add(new ArrayList<>(1));

                if (fluidHandler != null) {
                    int tankCount = fluidHandler.getTanks();
                    FluidStack foundFluids;
                    for (int j = 0; j < tankCount; j++) { // for each tank
                        foundFluids = fluidHandler.getFluidInTank(j);

                        // The content of tank j is stored at index j and later offered back
                        // through fill(), which lets the target handler decide where it goes.
                        relocatedFluidStorage.get(i).add(j, foundFluids);
                    }
                }

                // Only the entity type is kept, in scan order, null for an empty spawner. It is
                // restored by spawnerEntitiesCounter in the placement loop.
                if (level.getBlockEntity(domainBlockPos.get(i)) instanceof SpawnerBlockEntity spawnerCage) {
                    BaseSpawner spawner = spawnerCage.getSpawner();
                    Entity displayEntity = spawner.getOrCreateDisplayEntity(level, spawnerCage.getBlockPos());
                    spawnerEntities.add(displayEntity == null ? null : displayEntity.getType());
                }

                // input block inventory from domain block
                relocatedInventories.add(new ArrayList<>(1));
                BlockEntity chestEntity = level.getBlockEntity(domainBlockPos.get(i));

                if (chestEntity != null) {
                    IItemHandler itemHandler = level.getCapability(
                            Capabilities.ItemHandler.BLOCK,
                            chestEntity.getBlockPos(),
                            null
                    );
                    if (itemHandler != null) {
                        int containerSize = itemHandler.getSlots();

                        for (int j = 0; j < containerSize; j++) {
                            // copyAndClear returns a copy and empties the source stack, so each
                            // container is emptied slot by slot before its block is set to air.
                            ItemStack foundItem = itemHandler.getStackInSlot(j).copyAndClear();
                            relocatedInventories.get(i).add(j, foundItem);
                        }
                    }
                }
            }

            // Block types are kept alongside the states for the bedrock check during placement.
            ArrayList<Block> domainBlocks = new ArrayList<>();
            for (int i = 0; i < domainStates.size(); i++) { // cycle through domainStates
                // save a block to save the state
                domainBlocks.add(domainStates.get(i).getBlock());
            }

            // Check if destination is in world bounds
            int worldBoundary = 29999980;
            // The destination is first clamped to x and z between -29999980 and 29999980 and y
            // between -59 and 319; the loops further down then move it until the whole domain's
            // reach fits inside these limits.
            int heightBoundary = 319;
            int depthBoundary = -59;

            // correct destination coords
            if (xDestination > worldBoundary)
                xDestination = worldBoundary;
            if (xDestination < -worldBoundary)
                xDestination = -worldBoundary;

            if (yDestination > heightBoundary)
                yDestination = heightBoundary;
            if (yDestination < depthBoundary)
                yDestination = depthBoundary;

            if (zDestination > worldBoundary)
                zDestination = worldBoundary;
            if (zDestination < -worldBoundary)
                zDestination = -worldBoundary;

            // Extremes start at this block's position and widen over every kept position, relay
            // domains included, so reaches can exceed the configured extents.
            int northMostPos = currentPos.getZ();
            int eastMostPos = currentPos.getX();
            int southMostPos = currentPos.getZ();
            int westMostPos = currentPos.getX();
            int highestPos = currentPos.getY();
            int lowestPos = currentPos.getY();
            for (int i = 0; i < domainSize; i++) {
                if (domainBlockPos.get(i).getZ() < northMostPos)
                    northMostPos = domainBlockPos.get(i).getZ();
                if (domainBlockPos.get(i).getZ() > southMostPos)
                    southMostPos = domainBlockPos.get(i).getZ();
                if (domainBlockPos.get(i).getX() < westMostPos)
                    westMostPos = domainBlockPos.get(i).getX();
                if (domainBlockPos.get(i).getX() > eastMostPos)
                    eastMostPos = domainBlockPos.get(i).getX();
                if (domainBlockPos.get(i).getY() < lowestPos)
                    lowestPos = domainBlockPos.get(i).getY();
                if (domainBlockPos.get(i).getY() > highestPos)
                    highestPos = domainBlockPos.get(i).getY();
            }
            // Reaches are signed offsets from this block: north, west and down are zero or
            // negative, south, east and up zero or positive.
            int northDomainReach = northMostPos - currentPos.getZ();
            int southDomainReach = southMostPos - currentPos.getZ();
            int eastDomainReach = eastMostPos - currentPos.getX();
            int westDomainReach = westMostPos - currentPos.getX();
            int upDomainReach = highestPos - currentPos.getY();
            int downDomainReach = lowestPos - currentPos.getY();

            // Moves the destination in steps of 5, or 1 when raising from the bottom, until no
            // edge touches a limit. Example: z clamped to -29999980 with north reach -3 gives
            // -29999983, so z steps to -29999975, where the edge at -29999978 is inside and the
            // loop ends.
            while (zDestination + northDomainReach <= -worldBoundary)
                zDestination += 5;
            while (zDestination + southDomainReach >= worldBoundary)
                zDestination -= 5;
            while (xDestination + westDomainReach <= -worldBoundary)
                xDestination += 5;
            while (xDestination + eastDomainReach >= worldBoundary)
                xDestination -= 5;
            // The upward reach is tested against 319 inclusively, so after this loop the top layer
            // ends at y 318 or lower.
            while (yDestination + upDomainReach >= heightBoundary)
                yDestination -= 5;
            while (yDestination + downDomainReach <= depthBoundary)
                yDestination += 1;

            // The ground probe starts at the bottom of this block's configured down extent below
            // the destination, using downDomain rather than the measured reach.
            BlockPos destinationBlockPosBottomLayer = new BlockPos(xDestination, yDestination - downDomain, zDestination);
            assert level != null;
            BlockState snapBlockState = level.getBlockState(destinationBlockPosBottomLayer);

            // Walks down one block at a time while the probe is air, leaves, logs, flowers, snow,
            // crops, fences, saplings or tall grass, stopping at the first other block.
            if (snapToGround) {
                while (snapBlockState.isAir()
                        || snapBlockState.is(BlockTags.LEAVES)
                        || snapBlockState.is(BlockTags.LOGS)
                        || snapBlockState.is(BlockTags.FLOWERS)
                        || snapBlockState.is(BlockTags.SNOW)
                        || snapBlockState.is(BlockTags.CROPS)
                        || snapBlockState.is(BlockTags.FENCES)
                        || snapBlockState.is(BlockTags.SAPLINGS)
                        || snapBlockState.is(Blocks.TALL_GRASS)) {
                    if (snapBlockState.getBlock() == Blocks.WATER)
                        break;
                    if (yDestination + downDomain > depthBoundary)
                        yDestination -= 1;
                    snapBlockState = level.getBlockState(new BlockPos(xDestination, yDestination - downDomain, zDestination));
                }
                // Equivalent to yDestination = groundY + blocksAboveGroundLevel + 1, where groundY
                // = yDestination - downDomain is the block found; ground at 64 with downDomain 2
                // and blocksAboveGroundLevel 0 ends the loop at 66 and then sets 65.
                yDestination -= downDomain - blocksAboveGroundLevel - 1;
            }

            // calculate offset vectors
            xOffsetVector = xDestination - this.getBlockPos().getX();
            yOffsetVector = yDestination - this.getBlockPos().getY();
            zOffsetVector = zDestination - this.getBlockPos().getZ();

            // Each position is shifted by the offset vectors, which maps this block itself exactly
            // onto the destination.
            ArrayList<BlockPos> newDomainPos = new ArrayList<>();
            for (int i = 0; i < domainSize; i++) {
                newDomainPos.add(domainBlockPos.get(i).offset(xOffsetVector, yOffsetVector, zOffsetVector));
            }

            // Rotation has to happen before entities move and blocks are placed, because it
            // rewrites domainStates, newDomainPos, this block's extents and the captured relays'
            // extents used below.
            rotateDomain(domainSize, domainStates, domainBlockPos, newDomainPos, capturedRelays);
            // The origin strike goes one block above the highest kept position, in this block's
            // column.
            BlockPos originBlockPos = new BlockPos(currentPos.getX(), currentPos.getY() + 1 + upDomainReach, currentPos.getZ());
            spawnRelocatorLightning(originBlockPos);
            // Entities are moved while the source blocks still stand; the search box is this
            // block's own box, and entities in relay domains come from the relays themselves.
            relocateEntities(startBlockPos, lastBlockPos, capturedRelays);

            // Every source position is set to air before any destination block is placed, so where
            // source and destination overlap the later placement writes over the air.
            for (int i = 0; i < domainSize; i++) { // remove domain block
                if (!level.isClientSide)
                    level.setBlockAndUpdate(domainBlockPos.get(i), Blocks.AIR.defaultBlockState());
            }
            // Runs after entities are moved and the source is cleared, so anything still inside
            // the widened box at that point is discarded.
            destroyRemainingItems(startBlockPos, lastBlockPos);

            // The destination strike goes at yDestination plus the upward reach, the top of the
            // placed domain in this block's column.
            BlockPos destinationBlockPos = new BlockPos(xDestination, yDestination + upDomainReach, zDestination);
            spawnRelocatorLightning(destinationBlockPos);

            // Placement loop: sets each state, then restores block entity data matched either by
            // index i for signs or by per-type counters for discs, books, spawners and relays,
            // which rely on blocks being visited in capture order.
            for (int i = 0; i < domainSize; i++) {
                if (!level.isClientSide) {
                    if (domainBlocks.get(i) != Blocks.BEDROCK)
                        level.setBlockAndUpdate(newDomainPos.get(i), domainStates.get(i));
                }

                // setText with true writes the front text and with false the back text.
                if (level.getBlockEntity(newDomainPos.get(i)) instanceof SignBlockEntity signEntity) {
                    signEntity.setText(capturedSigns[i], true);
                    signEntity.setText(rearCapturedSigns[i], false);
                }
                if (level.getBlockEntity(newDomainPos.get(i)) instanceof JukeboxBlockEntity jukebox) {
                    if (!musicDiscs.isEmpty()) {
                        jukebox.setItem(0, musicDiscs.get(musicDiscsCounter));
                        musicDiscsCounter++;
                    }
                }

                if (level.getBlockEntity(newDomainPos.get(i)) instanceof LecternBlockEntity lectern) {
                    if (!lecternBooks.isEmpty()) {
                        lectern.setBook(lecternBooks.get(lecternBookCounter), playerUsing);
                        lecternBookCounter++;
                    }
                }

                if (level.getBlockEntity(newDomainPos.get(i)) instanceof SpawnerBlockEntity spawnerCage) {
                    if (!spawnerEntities.isEmpty()) {
                        BaseSpawner spawner = spawnerCage.getSpawner();
                        // A null entry, from a spawner that had no display entity, still advances
                        // the counter so later spawners keep their pairing.
                        if (spawnerEntities.get(spawnerEntitiesCounter) != null)
                            spawner.setEntityId(spawnerEntities.get(spawnerEntitiesCounter), level, RandomSource.create(), spawnerCage.getBlockPos());
                        spawnerEntitiesCounter++;
                    }
                }

                BlockEntity be = level.getBlockEntity(newDomainPos.get(i));
                // Any relocator placed in the domain, including this block's new copy, receives
                // this block's extents, already permuted if a rotation was applied.
                if (be instanceof RelocatorBlockEntity blockEntity) {
                    blockEntity.setNorthDomain(northDomain);
                    blockEntity.setEastDomain(eastDomain);
                    blockEntity.setSouthDomain(southDomain);
                    blockEntity.setWestDomain(westDomain);
                    blockEntity.setUpDomain(upDomain);
                    blockEntity.setDownDomain(downDomain);
                    blockEntity.setBlocksAboveGroundLevel(blocksAboveGroundLevel);
                }

                BlockEntity relay = level.getBlockEntity(newDomainPos.get(i));
                // Relays take the extents stored on capturedRelays in sorted order; rotateDomain
                // has already rewritten those when rotating.
                if (relay instanceof RelocatorRelayBlockEntity blockEntity) {
                    blockEntity.setNorthDomain(capturedRelays.get(relayCounter).getNorthDomain());
                    blockEntity.setEastDomain(capturedRelays.get(relayCounter).getEastDomain());
                    blockEntity.setSouthDomain(capturedRelays.get(relayCounter).getSouthDomain());
                    blockEntity.setWestDomain(capturedRelays.get(relayCounter).getWestDomain());
                    blockEntity.setUpDomain(capturedRelays.get(relayCounter).getUpDomain());
                    blockEntity.setDownDomain(capturedRelays.get(relayCounter).getDownDomain());
                    relayCounter++;
                }
            }

            // Container, energy and fluid contents are restored in a second pass, once every block
            // of the domain exists at the destination.
            for (int i = 0; i < domainSize; i++) { // for each domain block
                //cycle through inventories
                int inventorySize = relocatedInventories.get(i).size();

                BlockEntity chestEntity = level.getBlockEntity(newDomainPos.get(i));
                if (chestEntity != null) {
                    IItemHandler itemHandler = level.getCapability(
                            Capabilities.ItemHandler.BLOCK,
                            chestEntity.getBlockPos(),
                            null
                    );
                    if (itemHandler != null) {
                        // pass inventory into pasted block
                        for (int j = 0; j < inventorySize; j++) { // for each item
                            // Each captured stack is inserted into the slot with the index it was
                            // taken from.
                            itemHandler.insertItem(j, relocatedInventories.get(i).get(j), false);
                            chestEntity.setChanged();
                        }
                    }
                }

                IEnergyStorage energyStorage = level.getCapability(
                        Capabilities.EnergyStorage.BLOCK,
                        newDomainPos.get(i),
                        null
                );
                // Energy values were only collected from blocks with storage, so the counter
                // advances only when a value is actually delivered.
                if (energyStorage != null && relocatedEnergyStorage.get(relocatedEnergyBlocksCounter) != null) {
                    energyStorage.receiveEnergy(relocatedEnergyStorage.get(relocatedEnergyBlocksCounter), false);
                    relocatedEnergyBlocksCounter++;
                }

                int fluidHandlerSize = relocatedFluidStorage.get(i).size();
                IFluidHandler fluidHandler = level.getCapability(
                        Capabilities.FluidHandler.BLOCK,
                        newDomainPos.get(i),
                        null
                );
                // Each captured fluid stack is offered to the whole handler, and
                // FluidAction.EXECUTE commits the fill.
                if (fluidHandler != null) {
                    for (int j = 0; j < fluidHandlerSize; j++) {
                        fluidHandler.fill(relocatedFluidStorage.get(i).get(j), IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (!level.isClientSide)
                        level.sendBlockUpdated(newDomainPos.get(i), this.getBlockState(), this.getBlockState(), 3);
                    relocatedFluidBlocksCounter++;
                }
            }

            // The relocating player's respawn point becomes one block east of the destination in
            // the overworld, with yaw 90, the forced flag set and no chat message.
            if (playerUsing instanceof ServerPlayer sPlayer) {
                BlockPos spawnPos = new BlockPos(xDestination + 1, yDestination, zDestination);
                System.out.println("Player spawn set to: " + spawnPos);
                sPlayer.setRespawnPosition(Level.OVERWORLD, spawnPos, 90F, true, false);
            }

            // The capture lists and counters are only filled in this branch, so resetting them
            // here lets the next relocation start empty and at 0.
            rotateFlag = 0;
            newFacing = 0;
            lecternBookCounter = 0;
            musicDiscsCounter = 0;
            spawnerEntitiesCounter = 0;
            relocatedEnergyBlocksCounter = 0;
            relocatedFluidBlocksCounter = 0;
            musicDiscs.clear();
            lecternBooks.clear();
            spawnerEntities.clear();
            capturedRelays.clear();
        }
    }

    /**
     * Applies the turn from relocatorFacing to destFacing when rotateFlag is 1: rotates every
     * captured state, rotates every destination position about the destination point in the
     * horizontal plane, and permutes the side extents of this block and of every captured relay to
     * match. With rotateFlag at any other value it changes nothing.
     */
    private void rotateDomain(int domainSize, ArrayList<BlockState> domainStates, ArrayList<BlockPos> domainBlockPos, ArrayList<BlockPos> newDomainPos, ArrayList<RelocatorRelayBlockEntity> capturedRelays) {
        if (rotateFlag == 1) {
            Rotation rotationValue = calculateRotationValue(relocatorFacing, destFacing);
            for (int i = 0; i < domainSize; i++) { // rotate domain
                // The rotate overload taking level and position turns direction-dependent
                // properties such as facing.
                domainStates.set(i, domainStates.get(i).rotate(level, domainBlockPos.get(i), rotationValue));
            }
            int[][] rotationMatrix = getRotationMatrix(rotationValue);

            // Positions are taken relative to the destination, multiplied, then shifted back, so
            // this block, which sits on the destination, stays put and y values are left unchanged
            // by the matrix.
            for (int i = 0; i < domainSize; i++) {
                int[] rotatedDestVector = getRotatedDestVector(newDomainPos, i, rotationMatrix);
                rotatedDestVector[0] += xDestination;
                rotatedDestVector[1] += yDestination;
                rotatedDestVector[2] += zDestination;
                BlockPos rotatedBlock = new BlockPos(rotatedDestVector[0], rotatedDestVector[1], rotatedDestVector[2]);
                newDomainPos.set(i, rotatedBlock);
            }

            // Copies of the old extents let the swaps below read pre-rotation values; clockwise 90
            // moves the west extent to north, north to east, east to south and south to west.
            int newNorthDomain = northDomain;
            int newEastDomain = eastDomain;
            int newSouthDomain = southDomain;
            int newWestDomain = westDomain;
            if (rotationValue == Rotation.CLOCKWISE_90) {
                northDomain = newWestDomain;
                eastDomain = newNorthDomain;
                southDomain = newEastDomain;
                westDomain = newSouthDomain;
            } else if (rotationValue == Rotation.CLOCKWISE_180) {
                northDomain = newSouthDomain;
                eastDomain = newWestDomain;
                southDomain = newNorthDomain;
                westDomain = newEastDomain;
            } else if (rotationValue == Rotation.COUNTERCLOCKWISE_90) {
                northDomain = newEastDomain;
                eastDomain = newSouthDomain;
                southDomain = newWestDomain;
                westDomain = newNorthDomain;
            }
            // The same permutation is written onto each captured relay; the NONE case writes back
            // the values it read.
            for (int i = 0; i < capturedRelays.size(); i++) {
                newNorthDomain = capturedRelays.get(i).getNorthDomain();
                newEastDomain = capturedRelays.get(i).getEastDomain();
                newSouthDomain = capturedRelays.get(i).getSouthDomain();
                newWestDomain = capturedRelays.get(i).getWestDomain();
                if (rotationValue == Rotation.CLOCKWISE_90) {
                    capturedRelays.get(i).setNorthDomain(newWestDomain);
                    capturedRelays.get(i).setEastDomain(newNorthDomain);
                    capturedRelays.get(i).setSouthDomain(newEastDomain);
                    capturedRelays.get(i).setWestDomain(newSouthDomain);
                } else if (rotationValue == Rotation.CLOCKWISE_180) {
                    capturedRelays.get(i).setNorthDomain(newSouthDomain);
                    capturedRelays.get(i).setEastDomain(newWestDomain);
                    capturedRelays.get(i).setSouthDomain(newNorthDomain);
                    capturedRelays.get(i).setWestDomain(newEastDomain);
                } else if (rotationValue == Rotation.COUNTERCLOCKWISE_90) {
                    capturedRelays.get(i).setNorthDomain(newEastDomain);
                    capturedRelays.get(i).setEastDomain(newSouthDomain);
                    capturedRelays.get(i).setSouthDomain(newWestDomain);
                    capturedRelays.get(i).setWestDomain(newNorthDomain);
                } else {
                    capturedRelays.get(i).setNorthDomain(newNorthDomain);
                    capturedRelays.get(i).setEastDomain(newEastDomain);
                    capturedRelays.get(i).setSouthDomain(newSouthDomain);
                    capturedRelays.get(i).setWestDomain(newWestDomain);
                }
            }
        }
    }

    /**
     * Moves every entity found in this block's box widened by one block on each side, plus the
     * entities supplied by each captured relay, to the destination. Paintings and item frames are
     * re-created at the new spot and the old ones discarded, while players and other entities are
     * teleported. With rotateFlag 1 horizontal positions and yaw are turned about the destination;
     * otherwise positions are only shifted by the offset vectors.
     */
    private void relocateEntities(BlockPos startBlockPos, BlockPos lastBlockPos, ArrayList<RelocatorRelayBlockEntity> capturedRelays) {
        AABB entityDomain = new AABB(
                startBlockPos.getX() - 1, startBlockPos.getY() - 1, startBlockPos.getZ() - 1,
                lastBlockPos.getX() + 1, lastBlockPos.getY() + 1, lastBlockPos.getZ() + 1);
        assert level != null;
        List<Entity> entities = level.getEntitiesOfClass(Entity.class, entityDomain);

        ArrayList<BlockPos> entityPos = new ArrayList<>();

        int additionalDomains = capturedRelays.size();
        if (additionalDomains > 0) {
            for (int i = 0; i < additionalDomains; i++) {
                entityPos.addAll(capturedRelays.get(i).getEntityPos());
                entities.addAll(capturedRelays.get(i).getEntities());
            }
        }

        if (!entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                // add(i, ...) puts entity i's current block position at index i and pushes the
                // relay-supplied positions behind the last entity, so entityPos.get(i) matches
                // entities.get(i).
                entityPos.add(i, entities.get(i).blockPosition());
            }

            if (rotateFlag == 1) {
                System.out.println("Teleporting with rotation to (" + xDestination + ", " + yDestination + ", " + zDestination + ")");
                Rotation rotationValue = calculateRotationValue(relocatorFacing, destFacing);

                for (int i = 0; i < entities.size(); i++) {
                    int[][] rotationMatrix = getRotationMatrix(rotationValue);
                    ArrayList<BlockPos> newEntityPos = new ArrayList<>();
                    for (int j = 0; j < entityPos.size(); j++) {
                        newEntityPos.add(entityPos.get(i).offset(xOffsetVector, yOffsetVector, zOffsetVector));
                    }
                    int[] rotatedDestVector = getRotatedDestVector(newEntityPos, i, rotationMatrix);
                    // rotatedBlock holds x and z rotated about the destination; its y is not
                    // shifted back because heights come from destPos or yDestination instead.
                    rotatedDestVector[0] += xDestination;
                    rotatedDestVector[2] += zDestination;
                    BlockPos rotatedBlock = new BlockPos(rotatedDestVector[0], rotatedDestVector[1], rotatedDestVector[2]);
                    BlockPos destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector, zOffsetVector);
                    // Entity.rotate returns the yaw turned by the same rotation; entities other
                    // than players get pitch 0.
                    float entityYaw = entities.get(i).rotate(rotationValue);
                    float entityPitch = 0;
                    if (entities.get(i) instanceof ServerPlayer player)
                        entityPitch = player.getXRot();
                    entities.get(i).setXRot(entityPitch);
                    entities.get(i).setYRot(entityYaw);

                    // Default spot for hanging entities: the rotated x and z at the entity's
                    // shifted height.
                    BlockPos rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY(), rotatedBlock.getZ());

                    if (entities.get(i) instanceof Painting painting) {
                        // The old painting is discarded before the variant check, so an unbound
                        // variant leaves no painting at either end.
                        painting.discard();
                        Holder<PaintingVariant> paintingHolder = painting.getVariant();
                        if (paintingHolder.isBound()) { // is bound
                            PaintingVariant variant = paintingHolder.value();

                            // Corrections keyed on variant width and height and on facing: a
                            // 1-wide, 2-tall variant is created one block lower, and the other
                            // listed sizes shift by one on x, z or y depending on rotation and
                            // facing.
                            if (variant.width() == 1 && variant.height() == 2) {
                                rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                            }
                            if ((variant.width() == 2 && variant.height() == 1)
                                    || (variant.width() == 4 && variant.height() == 3)) {
                                if (rotationValue == Rotation.CLOCKWISE_90) {
                                    if (painting.getDirection() == Direction.NORTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() + 1, destPos.getY(), rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.WEST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY(), rotatedBlock.getZ() - 1);
                                    }
                                } else if (rotationValue == Rotation.CLOCKWISE_180) {
                                    if (painting.getDirection() == Direction.NORTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() + 1, destPos.getY(), rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.EAST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY(), rotatedBlock.getZ() + 1);
                                    }
                                } else if (rotationValue == Rotation.COUNTERCLOCKWISE_90) {
                                    if (painting.getDirection() == Direction.SOUTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() - 1, destPos.getY(), rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.EAST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY(), rotatedBlock.getZ() + 1);
                                    }
                                }
                            }
                            if ((variant.width() == 2 && variant.height() == 2)
                                    || (variant.width() == 4 && variant.height() == 2)
                                    || (variant.width() == 4 && variant.height() == 4)) {
                                if (rotationValue == Rotation.CLOCKWISE_90) {
                                    if (painting.getDirection() == Direction.NORTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() + 1, destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.EAST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.SOUTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.WEST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ() - 1);
                                    }
                                } else if (rotationValue == Rotation.CLOCKWISE_180) {
                                    if (painting.getDirection() == Direction.NORTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() + 1, destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.EAST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ() + 1);
                                    } else if (painting.getDirection() == Direction.SOUTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.WEST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    }
                                } else if (rotationValue == Rotation.COUNTERCLOCKWISE_90) {
                                    if (painting.getDirection() == Direction.NORTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.EAST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ() + 1);
                                    } else if (painting.getDirection() == Direction.SOUTH) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX() - 1, destPos.getY() - 1, rotatedBlock.getZ());
                                    } else if (painting.getDirection() == Direction.WEST) {
                                        rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                                    }
                                }
                            }
                            if (variant.width() == 3 && variant.height() == 4) {
                                rotatedPos = new BlockPos(rotatedBlock.getX(), destPos.getY() - 1, rotatedBlock.getZ());
                            }
                            // The new painting keeps the old facing and variant; only its position
                            // is recalculated.
                            Painting newPainting = new Painting(level, rotatedPos, painting.getDirection(), painting.getVariant());
                            level.addFreshEntity(newPainting);
                        }
                    } else if (entities.get(i) instanceof ItemFrame itemFrame) {
                        // Frames are re-created with the same facing, as a glow frame when the
                        // original was one, and receive the old frame's item.
                        itemFrame.discard();
                        ItemFrame newFrame = itemFrame instanceof GlowItemFrame ? new GlowItemFrame(level, rotatedPos, itemFrame.getDirection()) : new ItemFrame(EntityType.ITEM_FRAME, level, rotatedPos, itemFrame.getDirection());
                        level.addFreshEntity(newFrame);
                        newFrame.setItem(itemFrame.getItem());
                    } else if (entities.get(i) instanceof ServerPlayer player) {
                        // Rotated players go to the centre of their rotated column at yDestination
                        // + 0.2 with the turned yaw and their own pitch, through their connection
                        // so the client follows.
                        player.connection.teleport(rotatedBlock.getX() + 0.5, yDestination + 0.2, rotatedBlock.getZ() + 0.5, entityYaw, entityPitch);
                    } else {
                        // Other entities keep their shifted height and land centred on the rotated
                        // column.
                        entities.get(i).teleportTo(rotatedBlock.getX() + 0.5, destPos.getY() + 0.2, rotatedBlock.getZ() + 0.5);
                    }
                }
            } else {
                System.out.println("Teleporting without rotation to (" + xDestination + ", " + yDestination + ", " + zDestination + ")");

                for (int i = 0; i < entities.size(); i++) {
                    // Unrotated case: every entity goes to its block position plus the offset
                    // vectors.
                    BlockPos destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector, zOffsetVector);
                    if (entities.get(i) instanceof Painting painting) {
                        Holder<PaintingVariant> paintingHolder = painting.getVariant();
                        if (paintingHolder.isBound()) {
                            PaintingVariant variant = paintingHolder.value();

                            // Here a painting is discarded only when its variant is bound; an
                            // unbound one stays in place and is removed later by
                            // destroyRemainingItems.
                            painting.discard();

                            // Same size-based corrections as the rotated branch, keyed on facing
                            // alone.
                            if (variant.width() == 1 && variant.height() == 2) {
                                destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector - 1, zOffsetVector);
                            }

                            if ((variant.width() == 2 && variant.height() == 1)
                                    || (variant.width() == 4 && variant.height() == 3)) {
                                if (painting.getDirection() == Direction.WEST) {
                                    destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector, zOffsetVector - 1);
                                } else if (painting.getDirection() == Direction.SOUTH) {
                                    destPos = entityPos.get(i).offset(xOffsetVector - 1, yOffsetVector, zOffsetVector);
                                }
                            }

                            if ((variant.width() == 2 && variant.height() == 2)
                                    || (variant.width() == 4 && variant.height() == 2)
                                    || (variant.width() == 4 && variant.height() == 4)) {
                                if (painting.getDirection() == Direction.EAST) {
                                    destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector - 1, zOffsetVector);
                                } else if (painting.getDirection() == Direction.WEST) {
                                    destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector - 1, zOffsetVector - 1);
                                } else if (painting.getDirection() == Direction.NORTH) {
                                    destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector - 1, zOffsetVector);
                                } else if (painting.getDirection() == Direction.SOUTH) {
                                    destPos = entityPos.get(i).offset(xOffsetVector - 1, yOffsetVector - 1, zOffsetVector);
                                }
                            }

                            if (variant.width() == 3 && variant.height() == 4) {
                                destPos = entityPos.get(i).offset(xOffsetVector, yOffsetVector - 1, zOffsetVector);
                            }

                            Painting newPainting = new Painting(level, destPos, painting.getDirection(), painting.getVariant());
                            level.addFreshEntity(newPainting);
                        }
                    } else if (entities.get(i) instanceof ItemFrame itemFrame) {
                        itemFrame.discard();
                        ItemFrame newFrame = itemFrame instanceof GlowItemFrame ? new GlowItemFrame(level, destPos, itemFrame.getDirection()) : new ItemFrame(EntityType.ITEM_FRAME, level, destPos, itemFrame.getDirection());
                        level.addFreshEntity(newFrame);
                        newFrame.setItem(itemFrame.getItem());

                    } else if (entities.get(i) instanceof ServerPlayer player) {
                        // Players and other entities land at the centre of the shifted block, 0.2
                        // above its base.
                        player.teleportTo(destPos.getX() + 0.5, destPos.getY() + 0.2, destPos.getZ() + 0.5);
                    } else {
                        entities.get(i).teleportTo(destPos.getX() + 0.5, destPos.getY() + 0.2, destPos.getZ() + 0.5);
                    }
                }
            }
        }
    }

    /**
     * Discards every entity still in the widened box, of any type.
     */
    public void destroyRemainingItems(BlockPos startBlockPos, BlockPos lastBlockPos) {
        AABB entityDomain = new AABB(startBlockPos.getX() - 1, startBlockPos.getY() - 1, startBlockPos.getZ() - 1, lastBlockPos.getX() + 1, lastBlockPos.getY() + 1, lastBlockPos.getZ() + 1);
        assert level != null;
        List<Entity> droppedItems = level.getEntitiesOfClass(Entity.class, entityDomain);

        if (!droppedItems.isEmpty()) {
            for (Entity droppedItem : droppedItems) {
                droppedItem.remove(Entity.RemovalReason.DISCARDED);
            }
        }
    }

    /**
     * Does work only on the server: under open sky a visual-only bolt is spawned at the block's
     * centre, so it is shown without the effects of a real strike; otherwise a thunder sound at
     * volume 10 is played at that block instead.
     */
    public void spawnRelocatorLightning(BlockPos targetBlock) {
        assert level != null;
        if (!level.isClientSide()) {
            LightningBolt teleportLightning = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
            teleportLightning.setPos(targetBlock.getCenter());
            if (level.canSeeSky(targetBlock)) {
                teleportLightning.setVisualOnly(true);
                level.addFreshEntity(teleportLightning);
            } else {
                level.playSound(null, targetBlock, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 10F, 1F);
            }
        }
    }

    /**
     * Returns the turn from currentFace to destFacing, equal to (destFacing - currentFace) mod
     * 360, where 90 is CLOCKWISE_90, 180 is CLOCKWISE_180 and 270 is COUNTERCLOCKWISE_90. Example:
     * 90 to 0 gives -90, that is 270, so COUNTERCLOCKWISE_90. Only 0, 90, 180 and 270 are accepted
     * for either argument; anything else throws.
     */
    public Rotation calculateRotationValue(int currentFace, int destFacing) {
        return switch (currentFace) {
            case 0 ->
                    switch (destFacing) {
                        case 0 -> Rotation.NONE;
                        case 90 -> Rotation.CLOCKWISE_90;
                        case 180 -> Rotation.CLOCKWISE_180;
                        case 270 -> Rotation.COUNTERCLOCKWISE_90;
                        default -> throw new UnsupportedOperationException("Unexpected value: " + destFacing);
                    };
            case 90 ->
                    switch (destFacing) {
                        case 0 -> Rotation.COUNTERCLOCKWISE_90;
                        case 90 -> Rotation.NONE;
                        case 180 -> Rotation.CLOCKWISE_90;
                        case 270 -> Rotation.CLOCKWISE_180;
                        default -> throw new UnsupportedOperationException("Unexpected value: " + destFacing);
                    };
            case 180 ->
                    switch (destFacing) {
                        case 0 -> Rotation.CLOCKWISE_180;
                        case 90 -> Rotation.COUNTERCLOCKWISE_90;
                        case 180 -> Rotation.NONE;
                        case 270 -> Rotation.CLOCKWISE_90;
                        default -> throw new UnsupportedOperationException("Unexpected value: " + destFacing);
                    };
            case 270 ->
                    switch (destFacing) {
                        case 0 -> Rotation.CLOCKWISE_90;
                        case 90 -> Rotation.CLOCKWISE_180;
                        case 180 -> Rotation.COUNTERCLOCKWISE_90;
                        case 270 -> Rotation.NONE;
                        default -> throw new UnsupportedOperationException("Unexpected value: " + destFacing);
                    };
            default -> throw new UnsupportedOperationException("Unexpected value: " + destFacing);
        };
    }

    /**
     * Matrices act on (x, y, z) column vectors and never change y. CLOCKWISE_90 maps (x, z) to
     * (-z, x), so a point one block north, (0, 0, -1), goes to (1, 0, 0), one block east;
     * COUNTERCLOCKWISE_90 maps (x, z) to (z, -x) and CLOCKWISE_180 to (-x, -z).
     */
    private static int[] @NotNull [] getRotationMatrix(Rotation rotationValue) {
        int[][] rotation0 = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        int[][] rotation90 = {{0, 0, 1}, {0, 1, 0}, {-1, 0, 0}};
        int[][] rotation180 = {{-1, 0, 0}, {0, 1, 0}, {0, 0, -1}};
        int[][] rotationNeg90 = {{0, 0, -1}, {0, 1, 0}, {1, 0, 0}};

        return switch (rotationValue) {
            case CLOCKWISE_90 -> rotationNeg90;
            case COUNTERCLOCKWISE_90 -> rotation90;
            case CLOCKWISE_180 -> rotation180;
            default -> rotation0;
        };
    }

    /**
     * Returns position i relative to the destination, multiplied by the matrix; the caller adds
     * the destination back. For CLOCKWISE_90 with destination (100, 70, 100), position (102, 70,
     * 101) is relative (2, 0, 1) and becomes (-1, 0, 2), which the caller turns into (99, 70,
     * 102).
     */
    private int @NotNull [] getRotatedDestVector(ArrayList<BlockPos> newDomainPos, int i, int[][] rotationMatrix) {
        int rotateX = newDomainPos.get(i).getX() - xDestination;
        int rotateY = newDomainPos.get(i).getY() - yDestination;
        int rotateZ = newDomainPos.get(i).getZ() - zDestination;

        return new int[]{
                rotationMatrix[0][0] * rotateX + rotationMatrix[0][1] * rotateY + rotationMatrix[0][2] * rotateZ,
                rotationMatrix[1][0] * rotateX + rotationMatrix[1][1] * rotateY + rotationMatrix[1][2] * rotateZ,
                rotationMatrix[2][0] * rotateX + rotationMatrix[2][1] * rotateY + rotationMatrix[2][2] * rotateZ
        };
    }

    /**
     * Sorts capturedRelays in place by block y, then x, then z, the same nesting as the scan loops
     * in relocate().
     */
    private void sortCapturedRelays(int relayCountTotal) {
        // order relays by y, then x, then z
        capturedRelays.sort(Comparator.comparingInt(RelocatorRelayBlockEntity::getBlockPosY)
                .thenComparingInt(RelocatorRelayBlockEntity::getBlockPosX)
                .thenComparingInt(RelocatorRelayBlockEntity::getBlockPosZ));
    }
}
