package com.welvetia.relocator.menu;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.MenuInit;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class RelocatorMenu extends AbstractContainerMenu {

    private final RelocatorBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;
    private final ContainerData data;

    public RelocatorMenu(int containerID, Inventory playerInv, FriendlyByteBuf additionalData) {
        this(containerID, playerInv, playerInv.player.level().getBlockEntity(additionalData.readBlockPos()), new SimpleContainerData(12));
    }

    public RelocatorMenu(int containerID, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(MenuInit.RELOCATOR_MENU.get(), containerID);
        if (blockEntity instanceof RelocatorBlockEntity be) {
            this.blockEntity = be;
            assert be.getLevel() != null;
            this.levelAccess = ContainerLevelAccess.create(be.getLevel(), blockEntity.getBlockPos());
            this.data = data;
            createPlayerHotbar(playerInv);
            createBlockEntityInventory(be);

            addDataSlots(data);
        } else {
            throw new IllegalStateException("Incorrect Block Entity class (%s) passed to RelocatorMenu!".formatted(blockEntity.getClass().getCanonicalName()));
        }

    }

    private void createBlockEntityInventory(RelocatorBlockEntity be) {
        this.addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, 186, 6));
        this.addSlot(new SlotItemHandler(blockEntity.getInventory(), 1, 216, 6));
    }

    private void createPlayerHotbar(Inventory playerInv) {
        for (int column = 0; column < 9; column++) {
            this.addSlot(new Slot(playerInv, column, 8 + column * 18, 197));
        }
    }

    /*
     * Slot indices: 0 - 8 are the player hotbar slots, 9 - 10 are the block entity slots.
     */
    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player pPlayer, int pIndex) {
        // No null-checks for slots, this leads to a crash. In case of error, causes something very unexpected to happen
        Slot fromSlot = getSlot(pIndex); // clicked slot
        ItemStack fromStack = fromSlot.getItem(); // stack to be moved

        // try clean up the slot in case something happened. client apparently does this too.
        if (fromStack.getCount() <= 0) {
            fromSlot.set(ItemStack.EMPTY);
        }
        // If fromStack is empty, return an empty ItemStack.
        if (!fromSlot.hasItem()) {
            return ItemStack.EMPTY;
        }

        // Create a copy of the existing inventory to compare the original's count to. If no count changes happened
        // during inventory transactions, the shift+click did not work. Return an empty ItemStack.
        ItemStack copyFromStack = fromStack.copy();

        // First, check if we are in the player inventory and try to move the stack into the block entity inventory (9-10).
        if (pIndex < 9) {
            if (!moveItemStackTo(fromStack, 9, 11, false)) {
                return ItemStack.EMPTY; // No more room in the block entity inventory
            }
        } else if (pIndex < 11) {
            if (!moveItemStackTo(fromStack, 0, 9, false)) {
                return ItemStack.EMPTY; // No more room in the player inventory
            }
        } else {
            // No clue what it tried to move. Print what happened to the console and give up, returning an empty ItemStack.
            System.err.println("Invalid slot index: " + pIndex);
            return ItemStack.EMPTY;
        }

        // Inform the slot about what happened.
        fromSlot.setChanged();
        fromSlot.onTake(pPlayer, fromStack);
        return copyFromStack;
    }

    @Override
    public boolean stillValid(@NotNull Player pPlayer) {
        return AbstractContainerMenu.stillValid(this.levelAccess, pPlayer, BlockInit.RELOCATOR_BLOCK.get());
    }

    public RelocatorBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public int getNorthDomain() {
        return this.data.get(0);
    }

    public int getEastDomain() {
        return this.data.get(1);
    }

    public int getSouthDomain() {
        return this.data.get(2);
    }

    public int getWestDomain() {
        return this.data.get(3);
    }

    public int getUpDomain() {
        return this.data.get(4);
    }

    public int getDownDomain() {
        return this.data.get(5);
    }

    public int getBlocksAboveGroundLevel() {
        return this.data.get(6);
    }

    public int getFuelInserted() {
        return this.data.get(10);
    }

    public int getAddressLogInserted() {
        return this.data.get(11);
    }

}
