// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod names or its tests build with.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each block here has default properties and no state properties, unlike vanilla, where water has
 * a level and the oak sign a rotation and waterlogging. The four block-entity blocks are plain
 * WithEntity blocks rather than vanilla's own block classes.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of()));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of()));
    public static final Block WATER = register("water", new Block(Block.Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Block.Properties.of()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(Block.Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Block.Properties.of()));
    public static final Block OAK_SIGN = register("oak_sign", new WithEntity(SignBlockEntity::new));
    public static final Block JUKEBOX = register("jukebox", new WithEntity(JukeboxBlockEntity::new));
    public static final Block LECTERN = register("lectern", new WithEntity(LecternBlockEntity::new));
    public static final Block SPAWNER = register("spawner", new WithEntity(SpawnerBlockEntity::new));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }

    /** A vanilla block that holds a block entity. */
    private static final class WithEntity extends Block implements EntityBlock {
        private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

        private WithEntity(BiFunction<BlockPos, BlockState, BlockEntity> factory) {
            super(Block.Properties.of());
            this.factory = factory;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return factory.apply(pos, state);
        }
    }
}
