// Stand-in for NeoForge 21.1: posted on the mod bus to register capability providers.
package net.neoforged.neoforge.capabilities;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        capability.addProvider((level, pos, state, blockEntity, context) ->
                blockEntity != null && blockEntity.getType() == blockEntityType ? provider.getCapability((BE) blockEntity, context) : null);
    }

    /**
     * With no blocks given, this registers a provider that never answers, while NeoForge throws
     * IllegalArgumentException.
     */
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        List<Block> blockList = List.of(blocks);
        capability.addProvider((level, pos, state, blockEntity, context) ->
                blockList.contains(state.getBlock()) ? provider.getCapability(level, pos, state, blockEntity, context) : null);
    }
}
