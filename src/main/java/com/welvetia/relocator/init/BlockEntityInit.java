/*
 * Declares the block entity types of the two relocator blocks in a deferred register. Each builder
 * names one block from BlockInit as the only valid host and is run lazily at registration, so the
 * referenced block must already be registered by then.
 */
package com.welvetia.relocator.init;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityInit {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "relocator");

    public static final Supplier<BlockEntityType<RelocatorBlockEntity>> RELOCATOR_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("relocator_block",
                    () -> BlockEntityType.Builder.of(RelocatorBlockEntity::new, BlockInit.RELOCATOR_BLOCK.get()).build(null));

    public static final Supplier<BlockEntityType<RelocatorRelayBlockEntity>> RELOCATOR_RELAY_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("relocator_relay_block",
                    () -> BlockEntityType.Builder.of(RelocatorRelayBlockEntity::new, BlockInit.RELOCATOR_RELAY_BLOCK.get()).build(null));
}
