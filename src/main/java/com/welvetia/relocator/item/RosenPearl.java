/*
 * Turns a plain pearl into an attuned pearl bound to a relocator. On the server in the Overworld,
 * sneak-using it on a relocator removes one plain pearl and places a new AttunedRosenPearl stack
 * in a free inventory slot. addNbtToAttunedRosenPearl then writes the binding keys that
 * AttunedRosenPearl reads when it is thrown. In other dimensions, the server sends an
 * invalid-dimension message instead.
 */
package com.welvetia.relocator.item;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

public class RosenPearl extends Item {
    public RosenPearl(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context){
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        Level level = context.getLevel();
        ItemStack heldItem = context.getItemInHand();
        BlockEntity be = level.getBlockEntity(pos);

        // Server logic
        if (!level.isClientSide() && level.dimension() == Level.OVERWORLD) {
            if (be instanceof RelocatorBlockEntity relocatorBlockEntity) {
                assert player != null;
                if (player.isCrouching()){
                    // A domain size of 1 counts as no domain set, and no pearl is used up.
                    if (relocatorBlockEntity.getDomainSize() == 1){
                        player.sendSystemMessage(Component.translatable("messages.relocator.relocator_no_set_domain"));
                        return InteractionResult.CONSUME;
                    }
                    // No room for the attuned pearl once the used one is removed; an offhand
                    // pearl frees no inventory slot.
                    if ((heldItem.getCount() > 1 || context.getHand() == InteractionHand.OFF_HAND) && player.getInventory().getFreeSlot() == -1) {
                        return InteractionResult.CONSUME;
                    }
                    // The shrink must come before getFreeSlot so that an emptied hand slot can
                    // receive the attuned pearl.
                    heldItem.shrink(1);
                    System.out.println("Rosen Pearl Used");

                    // Delete the used item and give the player an attuned rosen pearl
                    ItemStack attunedRosenPearlStack = new ItemStack(ItemInit.ATTUNED_ROSEN_PEARL_ITEM.get());
                    int placementSlot = player.getInventory().getFreeSlot();
                    player.getInventory().setItem(placementSlot, attunedRosenPearlStack);
                    // Add the correct nbt data to the item
                    addNbtToAttunedRosenPearl(player, pos, be, placementSlot);

                    System.out.println("Coordinates saved to pearl: (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")");
                }
            }
        }
        else if (!level.isClientSide() && level.dimension() != Level.OVERWORLD) {
            assert player != null;
            player.sendSystemMessage(Component.translatable("messages.relocator.relocator_invalid_dimension"));
        }

        return InteractionResult.CONSUME;
    }

    /**
     * Reads the stack back from the given slot. Only an AttunedRosenPearl there gets the data,
     * which replaces any custom data it already had.
     */
    public void addNbtToAttunedRosenPearl(Player player, BlockPos pos, BlockEntity be, int inventorySlot) {
        ItemStack currentStack = player.getInventory().getItem(inventorySlot);

        if (!currentStack.isEmpty() && currentStack.getItem() instanceof AttunedRosenPearl) {
            if (be instanceof RelocatorBlockEntity entity) {
                CompoundTag nbtData = new CompoundTag();
                // This display string is what AttunedRosenPearl's tooltip shows, for example
                // "Bound to: (10, 64, -5)".
                nbtData.putString("relocator.boundPos", "Bound to: (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")");
                nbtData.putInt("relocator.boundX", pos.getX());
                nbtData.putInt("relocator.boundY", pos.getY());
                nbtData.putInt("relocator.boundZ", pos.getZ());
                // Add the relevant data to NBT only if the entity is of our block entity
                nbtData.putInt("relocator.blocksAboveGround", entity.getBlocksAboveGroundLevel());
                currentStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtData));
            }
            // The attuned message is sent for any attuned pearl in the slot, even when the block
            // entity is not a relocator.
            player.sendSystemMessage(Component.translatable("messages.relocator.rosen_pearl_attuned"));
        }
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, Item.@NotNull TooltipContext context, @NotNull List<Component> toolTipComponents, @NotNull TooltipFlag tooltipFlag) {
        // The tooltip always reads as unset, whatever data the stack holds.
        toolTipComponents.add(Component.translatable("messages.relocator.rosen_pearl_not_set"));
    }
}
