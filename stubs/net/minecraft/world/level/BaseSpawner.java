// Stand-in for Minecraft 1.21.1: a spawner's logic; here only the entity type it shows and spawns (none until set).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class BaseSpawner {
    private EntityType<?> entityType;
    private Entity displayEntity;

    public void setEntityId(EntityType<?> type, Level level, RandomSource random, BlockPos pos) {
        this.entityType = type;
        this.displayEntity = null;
    }

    public Entity getOrCreateDisplayEntity(Level level, BlockPos pos) {
        if (displayEntity == null && entityType != null) {
            displayEntity = entityType.create(level);
        }
        return displayEntity;
    }
}
