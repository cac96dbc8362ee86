/*
 * Implements an always-glinting, throwable pearl bound to a relocator block in the Overworld.
 * Sneak-using it on a relocator that has a set domain goes through useOn and then
 * addNewNbtToAttunedRosenPearl. That path replaces the pearl's custom data with the relocator's
 * coordinates, a display string and the block entity's blocks-above-ground value. Using it in the
 * air or on any other block goes through use, which on the server reads those values back and
 * spawns a ThrownRosenPearl carrying them. An unbound pearl is not thrown.
 */
package com.welvetia.relocator.item;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.entity.ThrownRosenPearl;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

public class AttunedRosenPearl extends EnderpearlItem {
    public AttunedRosenPearl(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // This is the live stack in the hand, so the shrink further down removes a pearl from the
        // player.
        ItemStack pearl = player.getItemInHand(hand);

        // Only allow usage in the Overworld dimension
        if (level.dimension() != Level.OVERWORLD) {
            if (!level.isClientSide) {
                player.sendSystemMessage(Component.translatable("messages.relocator.relocator_invalid_dimension"));
            }
            // Success is returned without shrinking the stack, so a refused throw costs no pearl.
            return InteractionResultHolder.sidedSuccess(pearl, level.isClientSide);
        }
        // A pearl bound to no relocator is not thrown, so it is not used up.
        if (pearl.get(DataComponents.CUSTOM_DATA) == null) {
            return InteractionResultHolder.pass(pearl);
        }
        // The pitch is 0.4 divided by a value between 0.8 and 1.2, so it lands between about 0.33
        // and 0.5.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENDER_PEARL_THROW, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        player.getCooldowns().addCooldown(this, 20); // Set the cooldown to 20 ticks (1 second)

        // Force the entity to only spawn on the server side
        if (!level.isClientSide && pearl.getItem() instanceof AttunedRosenPearl) {
            CustomData rosenPearlData = pearl.get(DataComponents.CUSTOM_DATA);
            if (rosenPearlData != null) {
                CompoundTag readTag = rosenPearlData.copyTag();
                // The three ints were written at binding time by addNewNbtToAttunedRosenPearl or
                // RosenPearl.addNbtToAttunedRosenPearl. The "relocator.boundPos" display string is
                // not read here.
                BlockPos boundPos = new BlockPos(readTag.getInt("relocator.boundX"), readTag.getInt("relocator.boundY"), readTag.getInt("relocator.boundZ"));
                int blocksAboveGround = readTag.getInt("relocator.blocksAboveGround");

                ThrownRosenPearl thrownPearl = new ThrownRosenPearl(level, player, boundPos, blocksAboveGround);

                // The entity gets the stack before the shrink below reduces it.
                thrownPearl.setItem(pearl);
                // There is no roll offset; the launch speed is 1.5 and the inaccuracy is 1.0.
                thrownPearl.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
                level.addFreshEntity(thrownPearl);
            }
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // Players with instabuild set, as in creative mode, keep their pearl.
        if (!player.getAbilities().instabuild) {
            pearl.shrink(1);
        }

        // Return the pearl stack as the result
        return InteractionResultHolder.sidedSuccess(pearl, level.isClientSide());
    }

    @Override
    public boolean isFoil(@NotNull ItemStack itemStack) {
        return true;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, Item.@NotNull TooltipContext context, @NotNull List<Component> toolTipComponents, @NotNull TooltipFlag tooltipFlag) {
        // The tooltip shows the stored display string, for example "Bound to: (10, 64, -5)", or
        // the not-set message when the stack has no custom data.
        CustomData rosenPearlData = stack.get(DataComponents.CUSTOM_DATA);
        if (rosenPearlData != null) {
            CompoundTag readTag = rosenPearlData.copyTag();
            String boundPos = readTag.getString("relocator.boundPos");
            toolTipComponents.add(Component.literal(boundPos));
        }
        else {
            toolTipComponents.add(Component.translatable("messages.relocator.rosen_pearl_not_set"));
        }
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context){
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        Level level = context.getLevel();
        ItemStack pearl = context.getItemInHand();
        BlockEntity be = level.getBlockEntity(pos);

        // The dimension check runs only on the server. On the client, the method falls through to
        // the CONSUME at the end.
        if (!level.isClientSide() && level.dimension() != Level.OVERWORLD) {
            player.sendSystemMessage(Component.translatable("messages.relocator.relocator_invalid_dimension"));
            return InteractionResult.SUCCESS_NO_ITEM_USED;
        }

        // Server logic
        if (!context.getLevel().isClientSide()){
            if (be instanceof RelocatorBlockEntity relocatorBlockEntity){
                assert player != null;
                // Only crouching rebinds the pearl. A standing use on a relocator neither rebinds
                // nor throws, and still returns CONSUME.
                if (player.isCrouching()){
                    // A domain size of 1 counts as no domain set, so the current binding is left
                    // unchanged.
                    if (relocatorBlockEntity.getDomainSize() == 1){
                        player.sendSystemMessage(Component.translatable("messages.relocator.relocator_no_set_domain"));
                        return InteractionResult.CONSUME;
                    }
                    CustomData tagData = pearl.get(DataComponents.CUSTOM_DATA);

                    // Clear the existing data from the item
                    if (tagData != null) {
                        // The old binding is dropped before the new one is written, so none of its
                        // keys carry over.
                        pearl.remove(DataComponents.CUSTOM_DATA);
                    }
                    // Add the correct nbt data to the item
                    addNewNbtToAttunedRosenPearl(player, pos, be, pearl);
                }
            }
            else {
                assert player != null;
                // Clicking any block that is not a relocator throws the pearl exactly as an air
                // use would. The result of use is ignored, and CONSUME is returned either way.
                this.use(level, player, context.getHand());
            }
        }

        return InteractionResult.CONSUME;
    }

    /**
     * Builds the binding from a fresh tag and stores it as the stack's whole custom data. The
     * attuned message is sent whenever the item and dimension checks pass, whether or not the
     * block entity is a relocator.
     */
    public void addNewNbtToAttunedRosenPearl(Player player, BlockPos pos, BlockEntity be, ItemStack heldItem) {
        if (!heldItem.isEmpty() && heldItem.getItem() instanceof AttunedRosenPearl && player.level().dimension() == Level.OVERWORLD) {
            if (be instanceof RelocatorBlockEntity entity) {
                CompoundTag nbtData = new CompoundTag();
                nbtData.putString("relocator.boundPos", "Bound to: (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")");
                nbtData.putInt("relocator.boundX", pos.getX());
                nbtData.putInt("relocator.boundY", pos.getY());
                nbtData.putInt("relocator.boundZ", pos.getZ());
                // Add the relevant data to NBT only if the entity is of our block entity
                nbtData.putInt("relocator.blocksAboveGround", entity.getBlocksAboveGroundLevel());
                heldItem.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtData));
            }
            player.sendSystemMessage(Component.translatable("messages.relocator.rosen_pearl_attuned"));
        }
        else if (!player.level().isClientSide() && player.level().dimension() != Level.OVERWORLD) {
            assert player != null;
            player.sendSystemMessage(Component.translatable("messages.relocator.relocator_invalid_dimension"));
        }
    }
}
