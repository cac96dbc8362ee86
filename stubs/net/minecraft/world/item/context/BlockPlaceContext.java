// Stand-in for Minecraft 1.21.1: placing a block against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), new BlockHitResult(null, context.getClickedFace(), context.getClickedPos(), false));
        BlockPos clicked = context.getClickedPos();
        // Only air is replaced here, and canPlace checks the same; Minecraft replaces any block
        // that can be replaced.
        this.placePos = context.getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return placePos;
    }

    public boolean canPlace() {
        return getLevel().getBlockState(placePos).isAir();
    }
}
