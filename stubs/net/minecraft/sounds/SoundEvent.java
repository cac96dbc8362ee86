// Stand-in for Minecraft 1.21.1: a sound (played sounds are only recorded).
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
