// Stand-in for NeoForge 21.1: a capability that blocks offer, answered by the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final List<IBlockCapabilityProvider<T, C>> providers = new ArrayList<>();

    private BlockCapability(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Both factories make a new capability on every call and ignore typeClass, while NeoForge
     * hands back the existing capability when that name was already created.
     */
    public static <T> BlockCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>(name);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>(name);
    }

    public ResourceLocation name() {
        return name;
    }

    void addProvider(IBlockCapabilityProvider<T, C> provider) {
        providers.add(provider);
    }

    /** The first registered provider's answer, or null. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        for (IBlockCapabilityProvider<T, C> provider : providers) {
            T capability = provider.getCapability(level, pos, state, blockEntity, context);
            if (capability != null) {
                return capability;
            }
        }
        return null;
    }
}
