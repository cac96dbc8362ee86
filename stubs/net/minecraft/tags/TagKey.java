// Stand-in for Minecraft 1.21.1: a tag; here it holds its members itself.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<T> values) {
    public boolean contains(T value) {
        return values.contains(value);
    }
}
