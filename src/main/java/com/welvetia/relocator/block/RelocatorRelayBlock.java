/*
 * Only newBlockEntity differs from RelocatorBlock. The inherited ticker and useWithoutItem
 * therefore reach the relay's entity only through their TickableBlockEntity and MenuProvider
 * checks; RelayTest opens the relay screen with an empty-handed use.
 */
package com.welvetia.relocator.block;

import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Faces, turns, ticks and opens like the relocator block, but holds a RelocatorRelayBlockEntity.
 */
public class RelocatorRelayBlock extends RelocatorBlock {
    public RelocatorRelayBlock(Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new RelocatorRelayBlockEntity(pos, state);
    }
}
