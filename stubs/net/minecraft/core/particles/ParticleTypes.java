// Stand-in for Minecraft 1.21.1: particle kinds (particles themselves are not drawn).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions PORTAL = new ParticleOptions("portal");
}
