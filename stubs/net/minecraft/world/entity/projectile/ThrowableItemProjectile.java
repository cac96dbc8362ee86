// Stand-in for Minecraft 1.21.1: a thrown item that flies under its velocity and gravity and hits the first solid block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity implements ItemSupplier {
    private static final double GRAVITY = 0.03;
    private static final double DRAG = 0.99;
    private ItemStack item = ItemStack.EMPTY;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }

    protected abstract Item getDefaultItem();

    public void setItem(ItemStack stack) {
        item = stack.copyWithCount(1);
    }

    @Override
    public ItemStack getItem() {
        return item.isEmpty() ? new ItemStack(getDefaultItem()) : item;
    }

    /**
     * Does not add the shooter's own motion, which the game adds to the throw.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double toRadians = Math.PI / 180.0;
        double x = -Math.sin(yRot * toRadians) * Math.cos(xRot * toRadians);
        double y = -Math.sin((xRot + zRot) * toRadians);
        double z = Math.cos(yRot * toRadians) * Math.cos(xRot * toRadians);
        shoot(x, y, z, velocity, inaccuracy);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        Vec3 direction = new Vec3(x, y, z).normalize()
                .add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread);
        setDeltaMovement(direction.scale(velocity));
    }

    protected void onHit(HitResult result) {
    }

    @Override
    public void tick() {
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        // Tests only blocks; the game's projectile also hits entities along its path.
        BlockHitResult hit = clip(start, start.add(motion));
        if (hit != null) {
            onHit(hit);
        }
        if (!isRemoved()) {
            setPos(start.add(motion));
            // Drag stays 0.99 in water here; the game slows a projectile in water to 0.8.
            setDeltaMovement(motion.scale(DRAG).add(0, -GRAVITY, 0));
        }
    }

    /** The first solid block on the way from start to end, and the point on its face where the path enters it. */
    private BlockHitResult clip(Vec3 start, Vec3 end) {
        Vec3 path = end.add(-start.x, -start.y, -start.z);
        // Samples points 0.05 apart rather than tracing the ray exactly as the game does, so it
        // can miss a block's corner.
        int steps = (int) Math.ceil(path.length() / 0.05) + 1;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = start.add(path.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            BlockState state = level().getBlockState(pos);
            if (!state.isAir() && !state.is(Blocks.WATER)) {
                return enter(start, path, pos);
            }
        }
        return null;
    }

    private static BlockHitResult enter(Vec3 start, Vec3 path, BlockPos pos) {
        double[] from = {start.x, start.y, start.z};
        double[] along = {path.x, path.y, path.z};
        int[] min = {pos.getX(), pos.getY(), pos.getZ()};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double entry = 0;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            if (along[a] != 0) {
                double near = ((along[a] > 0 ? min[a] : min[a] + 1) - from[a]) / along[a];
                if (near > entry) {
                    entry = near;
                    axis = a;
                }
            }
        }
        double[] at = {from[0] + along[0] * entry, from[1] + along[1] * entry, from[2] + along[2] * entry};
        Direction face = Direction.UP;
        if (axis >= 0) {
            at[axis] = along[axis] > 0 ? min[axis] : min[axis] + 1;
            face = faces[axis][along[axis] > 0 ? 0 : 1];
        }
        return new BlockHitResult(new Vec3(at[0], at[1], at[2]), face, pos, axis < 0);
    }
}
