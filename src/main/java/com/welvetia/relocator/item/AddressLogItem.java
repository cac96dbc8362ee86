/*
 * Stores named destinations in an item stack's custom data, with one set of keys for each numbered
 * slot. addNbtToAddressLog writes a name, three coordinates and a facing value under keys ending
 * in the slot number. Entries of other slots are kept, and an earlier entry in the same slot is
 * replaced.
 */
package com.welvetia.relocator.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class AddressLogItem extends Item {
    public AddressLogItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Does nothing unless the stack is a non-empty AddressLogItem. Both branches write the same
     * five keys; they differ only in whether they start from a fresh tag or a copy of the existing
     * one.
     */
    public void addNbtToAddressLog(ItemStack heldStack, int addressSlotNumber, String destinationName, int destX, int destY, int destZ, int facing) {
        if (!heldStack.isEmpty() && heldStack.getItem() instanceof AddressLogItem){
            CustomData addressLogData = heldStack.get(DataComponents.CUSTOM_DATA);

            // If there is no data already present, create a new tag and set the data as such
            if (addressLogData == null) {
                CompoundTag addressTag = new CompoundTag();
                // The slot number is appended to each key, so slot 3 writes "addressName3",
                // "addressDestX3" and so on. Slots therefore share one tag without clashing.
                addressTag.putString("addressName" + addressSlotNumber, destinationName);

                addressTag.putInt("addressDestX" + addressSlotNumber, destX);
                addressTag.putInt("addressDestY" + addressSlotNumber, destY);
                addressTag.putInt("addressDestZ" + addressSlotNumber, destZ);
                addressTag.putInt("addressFacing" + addressSlotNumber, facing);

                heldStack.set(DataComponents.CUSTOM_DATA, CustomData.of(addressTag));
            }
            // If there is existing nbt tag data: Copy it, add the data, and put it back in
            else {
                // copyTag hands back a copy, so edits to it reach the stack only through the set
                // call below. Keys of other slots survive because the whole copied tag is stored
                // again.
                CompoundTag addressTag = addressLogData.copyTag();
                addressTag.putString("addressName" + addressSlotNumber, destinationName);

                addressTag.putInt("addressDestX" + addressSlotNumber, destX);
                addressTag.putInt("addressDestY" + addressSlotNumber, destY);
                addressTag.putInt("addressDestZ" + addressSlotNumber, destZ);
                addressTag.putInt("addressFacing" + addressSlotNumber, facing);

                heldStack.set(DataComponents.CUSTOM_DATA, CustomData.of(addressTag));
            }
        }
    }
}
