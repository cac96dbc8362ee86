/*
 * Connects the relocator's block to its block entity. Placement gives it a horizontal facing
 * toward the placer, rotation turns that facing, and a ticker passes every tick on to entities
 * that are TickableBlockEntity. An empty-handed use opens the entity's menu on the server. The
 * facing stored here is what the tests read back after a turned relocation. RelocatorRelayBlock
 * inherits all of this and changes only the entity it creates.
 */
package com.welvetia.relocator.block;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.blockentity.util.TickableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Horizontal-facing block that holds a RelocatorBlockEntity, ticks it, and opens it as a menu when
 * used with an empty hand.
 */
public class RelocatorBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public RelocatorBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here, because setValue on a state without the property throws;
        // placement and rotate would both fail without it.
        builder.add(FACING);
    }

    /**
     * The block faces the player who places it.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: GameHost's player has yaw 180, so its horizontal direction is north and the
        // block faces south; AddressLogTest stores that as facing 180.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected @NotNull BlockState rotate(BlockState state, Rotation rotation) {
        // A clockwise 90 rotation turns a south-facing block to west.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new RelocatorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // A ticker is returned on both client and server levels and for any type. Entities that
        // are not TickableBlockEntity are skipped on each tick rather than being given no ticker.
        return (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof TickableBlockEntity tickable) {
                tickable.tick();
            }
        };
    }

    /**
     * The menu's extra data is the block position, which the client menu reads back to find its
     * block entity.
     */
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MenuProvider menuProvider) {
            serverPlayer.openMenu(menuProvider, pos);
        }
        // Reports success even when no menu opened: sidedSuccess gives SUCCESS on the client and
        // CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
