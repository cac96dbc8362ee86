/*
 * Declares the mod's five blocks in a deferred register. Two are ores that give experience when
 * mined, two are the custom relocator and relay classes, and one is a plain decorative globe
 * block. Every supplier runs only when the block registry is filled, so the DeferredBlock handles
 * are not resolved before then.
 */
package com.welvetia.relocator.init;

import com.welvetia.relocator.block.RelocatorBlock;
import com.welvetia.relocator.block.RelocatorRelayBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockInit {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("relocator");


    public static final DeferredBlock<DropExperienceBlock> METASTABLE_ORE = BLOCKS.register("metastable_ore",
            () -> new DropExperienceBlock(UniformInt.of(5, 8),
                    BlockBehaviour.Properties.of()
                    .requiresCorrectToolForDrops()
                    .strength(3.0F, 4.0F)
                    .instrument(NoteBlockInstrument.BASEDRUM)));

    /**
     * Deepslate variant with the same experience range, tool rule and strength as the stone ore.
     */
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_METASTABLE_ORE = BLOCKS.register("deepslate_metastable_ore",
            () -> new DropExperienceBlock(UniformInt.of(5, 8),
                    BlockBehaviour.Properties.of()
                            .requiresCorrectToolForDrops()
                            .strength(3.0F, 4.0F)
                            .instrument(NoteBlockInstrument.BASEDRUM)));

    public static final DeferredBlock<RelocatorBlock> RELOCATOR_BLOCK = BLOCKS.register("relocator_block",
            () ->
            new RelocatorBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_BLACK)
                            .noOcclusion()
                            .explosionResistance(3600000.0F)
                            .mapColor(MapColor.COLOR_BLACK)
                            .pushReaction(PushReaction.BLOCK)
                            .strength(3.0F)
                            .lightLevel((state) -> 10)
            )
    );

    public static final DeferredBlock<RelocatorRelayBlock> RELOCATOR_RELAY_BLOCK = BLOCKS.register("relocator_relay_block",
            () ->
                    new RelocatorRelayBlock(
                            BlockBehaviour.Properties.of()
                                    .mapColor(MapColor.COLOR_BLACK)
                                    .noOcclusion()
                                    .mapColor(MapColor.COLOR_BLACK)
                                    .explosionResistance(3600000.0F)
                                    .strength(3.0F)
                                    .pushReaction(PushReaction.BLOCK)
                                    .lightLevel((state) -> 10)
                    )
    );

    /**
     * registerSimpleBlock builds a plain Block with these properties, so the globe has no
     * behaviour of its own.
     */
    public static final DeferredBlock<Block> RELOCATOR_GLOBE_BLOCK = BLOCKS.registerSimpleBlock(
            "relocator_globe_block", BlockBehaviour.Properties.of().mapColor(MapColor.STONE));

}
