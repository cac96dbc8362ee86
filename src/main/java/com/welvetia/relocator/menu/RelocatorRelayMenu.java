package com.welvetia.relocator.menu;

import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;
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

import org.jetbrains.annotations.NotNull;

public class RelocatorRelayMenu extends AbstractContainerMenu {

    private final RelocatorRelayBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;
    private final ContainerData data;

    public RelocatorRelayMenu(int containerID, Inventory playerInv, FriendlyByteBuf additionalData) {
        this(containerID, playerInv, playerInv.player.level().getBlockEntity(additionalData.readBlockPos()), new SimpleContainerData(7));
    }

    public RelocatorRelayMenu(int containerID, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(MenuInit.RELOCATOR_RELAY_MENU.get(), containerID);
        if (blockEntity instanceof RelocatorRelayBlockEntity be) {
            this.blockEntity = be;
            levelAccess = ContainerLevelAccess.create(be.getLevel(), blockEntity.getBlockPos());
            this.data = data;
            addDataSlots(data);

        } else {
            throw new IllegalStateException("Incorrect Block Entity class (%s) passed to RelocatorRelayMenu!".formatted(blockEntity.getClass().getCanonicalName()));
        }

    }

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

        // First, check if we are in the player inventory and try to move the stack into the block entity inventory (slot 9).
        if (pIndex < 9) {
            if (!moveItemStackTo(fromStack, 9, 10, false)) {
                return ItemStack.EMPTY; // No more room in the block entity inventory
            }
        } else if (pIndex < 10) {
            if (!moveItemStackTo(fromStack, 0, 8, false)) {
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
        return AbstractContainerMenu.stillValid(this.levelAccess, pPlayer, BlockInit.RELOCATOR_RELAY_BLOCK.get());
    }

    public RelocatorRelayBlockEntity getBlockEntity() {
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
}
