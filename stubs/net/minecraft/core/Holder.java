// Stand-in for Minecraft 1.21.1: a reference to a registry value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    boolean isBound();
}
