// Stand-in for Minecraft 1.21.1: a lightning bolt; it stays in the level as a record that it struck.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** Whether it sets fires and hurts; the stand-in's bolts do neither. */
    public void setVisualOnly(boolean visualOnly) {
    }
}
