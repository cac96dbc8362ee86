/*
 * Item handler for a slotted container. Slot 0 accepts only the ROSEN_CATALYST item, slot 1
 * accepts only AddressLogItem instances, and every other slot uses the default check.
 */
package com.welvetia.relocator.blockentity.util;

import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.item.AddressLogItem;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class RelocatorStackHandler extends ItemStackHandler {
    public RelocatorStackHandler(int size) {
        stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Compares by item identity, so any stack of that exact item passes regardless of its
        // count or data.
        if (slot == 0) {
            return stack.getItem() == ItemInit.ROSEN_CATALYST.get();
        } else if (slot == 1) {
            return stack.getItem() instanceof AddressLogItem;
        }
        return super.isItemValid(slot, stack);
    }
}
