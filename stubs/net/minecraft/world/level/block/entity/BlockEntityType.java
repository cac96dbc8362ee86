// Stand-in for Minecraft 1.21.1: a kind of block entity and its factory.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Unlike Minecraft, these types are not added to the block entity type registry.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = Builder.of(SignBlockEntity::new, Blocks.OAK_SIGN).build(null);
    public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = Builder.of(JukeboxBlockEntity::new, Blocks.JUKEBOX).build(null);
    public static final BlockEntityType<LecternBlockEntity> LECTERN = Builder.of(LecternBlockEntity::new, Blocks.LECTERN).build(null);
    public static final BlockEntityType<SpawnerBlockEntity> MOB_SPAWNER = Builder.of(SpawnerBlockEntity::new, Blocks.SPAWNER).build(null);

    private final BlockEntitySupplier<? extends T> factory;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;

        private Builder(BlockEntitySupplier<? extends T> factory) {
            this.factory = factory;
        }

        /**
         * The valid blocks are dropped, unlike Minecraft, whose type keeps them for its isValid
         * check.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory);
        }

        /** The argument is the data-fixer type, which the stand-in has none of. */
        public BlockEntityType<T> build(Object dataType) {
            return new BlockEntityType<>(factory);
        }
    }
}
