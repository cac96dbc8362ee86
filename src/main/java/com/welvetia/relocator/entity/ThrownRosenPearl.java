/*
 * Turns a thrown pearl into a remote control for a relocator block: when it lands on the server,
 * the landing block position is written into the RelocatorBlockEntity at the bound position and
 * that block entity's relocate() is called. The four-argument constructor stores the relocator
 * position, the thrower and a height offset, and onHit reads all three. Besides the destination,
 * onHit hands over the thrower's horizontal facing and the relocator's own facing as angles in
 * degrees. Pearls with no bound position, or whose position holds no relocator, are discarded
 * without doing anything else.
 */
package com.welvetia.relocator.entity;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class ThrownRosenPearl extends ThrownEnderpearl {
    /**
     * Position of the relocator block entity that receives the landing point; null when the entity
     * came from the type factory.
     */
    private BlockPos boundPos;
    /**
     * The shooter. Its horizontal facing becomes the destination facing, and it is offered to the
     * relocator as its user.
     */
    private LivingEntity player;

    /**
     * Added to the floored landing Y, so a landing at y = 63.4 with an offset of 2 targets y = 65.
     */
    private int blocksAboveGround;

    /**
     * Used by the entity type factory in EntityInit. It leaves boundPos, player and
     * blocksAboveGround unset, so such a pearl is discarded where it lands.
     */
    public ThrownRosenPearl(EntityType<? extends ThrownEnderpearl> entityType, Level level) {
        super(entityType, level);
    }

    public ThrownRosenPearl(Level level, LivingEntity shooter, BlockPos boundPos, int blocksAboveGround) {
        // super also records the shooter as the projectile's owner.
        super(level, shooter);
        this.boundPos = boundPos;
        this.player = shooter;
        this.blocksAboveGround = blocksAboveGround;

        System.out.println("Thrown Rosen Pearl generated");
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        // Supplies the rosen pearl as the projectile's default item stack.
        return ItemInit.ROSEN_PEARL_ITEM.get();
    }

    @Override
    public void onHit(@NotNull HitResult result) {
        // The particle loop sits before the side check, so it also runs on the client: each
        // particle starts 0 to 2 blocks above the pearl with a random Gaussian X and Z speed.
        for(int i = 0; i < 32; ++i) {
            this.level().addParticle(ParticleTypes.PORTAL, this.getX(), this.getY() + this.random.nextDouble() * 2.0, this.getZ(), this.random.nextGaussian(), 0.0, this.random.nextGaussian());
        }
        // The isRemoved check keeps a pearl that was already discarded from being handled a second
        // time.
        if (!this.level().isClientSide && !this.isRemoved() && boundPos == null) {
            // Built by the entity type factory, as after a reload: no relocator is known
            discard();
        } else if (!this.level().isClientSide && !this.isRemoved()) {
            System.out.println("Sending current coordinates to Relocator at: (" + boundPos.getX() + ", " + boundPos.getY() + ", " + boundPos.getZ() + ")");
            Vec3 landingPoint = result.getLocation();
            // Math.floor before the cast rounds negative coordinates down: x = -3.2 gives block
            // -4, where a plain (int) cast would give -3.
            BlockPos landingPointPos = new BlockPos((int) Math.floor(landingPoint.x), (int) Math.floor(landingPoint.y) + blocksAboveGround, (int) Math.floor(landingPoint.z) );
            // If nothing is loaded there or it is another block entity type, the instanceof check
            // fails and the pearl is only discarded.
            BlockEntity be = this.level().getBlockEntity(boundPos);
            if (be instanceof RelocatorBlockEntity relocatorBlockEntity){
                relocatorBlockEntity.setXDestination(landingPointPos.getX());
                relocatorBlockEntity.setYDestination(landingPointPos.getY());
                relocatorBlockEntity.setZDestination(landingPointPos.getZ());
                relocatorBlockEntity.setSnapToGround(false);

                Direction playerFacing = player.getDirection();
                // Player angles: SOUTH 0, WEST 90, NORTH 180, EAST 270. getDirection returns only
                // horizontal directions, so the default branch is not reached from here.
                int playerFacingInt = switch(playerFacing) {
                    case NORTH -> 180;
                    case EAST -> 270;
                    case SOUTH -> 0;
                    case WEST -> 90;
                    default -> throw new UnsupportedOperationException("Unexpected value: " + playerFacing);
                };
                Direction relocatorFacing = relocatorBlockEntity.getBlockState().getBedDirection(relocatorBlockEntity.getLevel(), boundPos);
                // This mapping is offset by 180 from the player one: a relocator facing NORTH
                // gives 0, while a player facing NORTH gives 180.
                int relocatorFacingInt = switch(relocatorFacing) {
                    case NORTH -> 0;
                    case EAST -> 90;
                    case SOUTH -> 180;
                    case WEST -> 270;
                    default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
                };
                relocatorBlockEntity.setRotateFlag(1);
                relocatorBlockEntity.setDestFacing(playerFacingInt);
                relocatorBlockEntity.setRelocatorFacing(relocatorFacingInt);
                // No one may have opened the relocator since it was loaded; the thrower is told then.
                if (player instanceof Player thrower) relocatorBlockEntity.setPlayerUsingIfAbsent(thrower);

                // relocate() runs only after the destination, the snap flag, both facings and the
                // user are stored on the block entity.
                relocatorBlockEntity.relocate();
                discard();
            } else {
                // No relocator at the bound position
                discard();
            }
        }
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        super.playSound(sound, volume, pitch);
    }
}
