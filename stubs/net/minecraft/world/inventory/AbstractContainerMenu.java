// Stand-in for Minecraft 1.21.1: a menu of slots and data slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> dataIndices = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    /**
     * The slot is only numbered and listed here; Minecraft also starts tracking it for syncing.
     */
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataSources.add(data);
            dataIndices.add(i);
            remoteData.add(null);
        }
    }

    public void setData(int id, int value) {
        dataSources.get(id).set(dataIndices.get(id), value);
    }

    /** Sends every data slot now, and later ones each time broadcastChanges finds them changed. */
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        remoteData.replaceAll(value -> null);
        broadcastChanges();
    }

    /**
     * Only data slots are sent here; Minecraft's menu also sends changed item slots and the
     * carried stack.
     */
    public void broadcastChanges() {
        if (synchronizer == null) {
            return;
        }
        for (int id = 0; id < dataSources.size(); id++) {
            int value = dataSources.get(id).get(dataIndices.get(id));
            if (!Objects.equals(remoteData.get(id), value)) {
                remoteData.set(id, value);
                synchronizer.sendDataChange(this, id, value);
            }
        }
    }

    /**
     * Empty in this stub; Minecraft's menu hands the carried stack back to the player when it
     * closes.
     */
    public void removed(Player player) {
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }

    /** Merges the stack into matching stacks in the slot range, then into the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int count = endIndex - startIndex;
        for (int k = 0; k < count && stack.isStackable() && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverseDirection ? endIndex - 1 - k : startIndex + k);
            ItemStack target = slot.getItem();
            if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                int room = slot.getMaxStackSize(target) - target.getCount();
                int amount = Math.min(room, stack.getCount());
                if (amount > 0) {
                    target.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int k = 0; k < count && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverseDirection ? endIndex - 1 - k : startIndex + k);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.set(stack.split(slot.getMaxStackSize(stack)));
                slot.setChanged();
                moved = true;
                break;
            }
        }
        return moved;
    }
}
