// Stand-in for Minecraft 1.21.1: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ENDER_PEARL_THROW = new SoundEvent("entity.ender_pearl.throw");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("entity.lightning_bolt.thunder");
}
