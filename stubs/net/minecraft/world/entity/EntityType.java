// Stand-in for Minecraft 1.21.1: a kind of entity, its size and its factory.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Calling create on this type throws here because it has no factory; the game's player type
     * has a factory that returns null.
     */
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");
    public static final EntityType<Pig> PIG = Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F).build("pig");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("lightning_bolt");
    public static final EntityType<Painting> PAINTING = Builder.<Painting>of(Painting::new, MobCategory.MISC).sized(0.5F, 0.5F).build("painting");
    public static final EntityType<ItemFrame> ITEM_FRAME = Builder.<ItemFrame>of(ItemFrame::new, MobCategory.MISC).sized(0.5F, 0.5F).build("item_frame");
    public static final EntityType<GlowItemFrame> GLOW_ITEM_FRAME = Builder.<GlowItemFrame>of(GlowItemFrame::new, MobCategory.MISC).sized(0.5F, 0.5F).build("glow_item_frame");
    /**
     * Calling create on this type throws here; the game builds pearls with ThrownEnderpearl::new.
     */
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = Builder.<ThrownEnderpearl>of(null, MobCategory.MISC).sized(0.25F, 0.25F).build("ender_pearl");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here; the game keeps it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Client tracking is not modelled. */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        /**
         * Also ignored here.
         */
        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        /**
         * The id is not kept here.
         */
        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height);
        }
    }
}
