// Stand-in for Minecraft 1.21.1: the block tags the relocation's ground search skips, with the stand-in's blocks in them.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Only oak leaves belong to a tag here; the game fills its tags from data packs.
     */
    public static final TagKey<Block> LEAVES = tag("leaves", Blocks.OAK_LEAVES);
    public static final TagKey<Block> LOGS = tag("logs");
    public static final TagKey<Block> FLOWERS = tag("flowers");
    public static final TagKey<Block> SNOW = tag("snow");
    public static final TagKey<Block> CROPS = tag("crops");
    public static final TagKey<Block> FENCES = tag("fences");
    public static final TagKey<Block> SAPLINGS = tag("saplings");

    private static TagKey<Block> tag(String name, Block... blocks) {
        return new TagKey<>(ResourceLocation.withDefaultNamespace(name), Set.of(blocks));
    }
}
