// Stand-in for Minecraft 1.21.1: a painting.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends HangingEntity {
    private Holder<PaintingVariant> variant;

    /**
     * The variant stays null with this constructor; the game gives a painting a default variant.
     */
    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
    }

    public Painting(Level level, BlockPos pos, Direction direction, Holder<PaintingVariant> variant) {
        super(EntityType.PAINTING, level, pos, direction);
        this.variant = variant;
    }

    public Holder<PaintingVariant> getVariant() {
        return variant;
    }
}
