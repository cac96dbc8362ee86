// Stand-in for Minecraft 1.21.1: an NBT int.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte getId() {
        return TAG_INT;
    }

    public Tag copy() {
        return this;
    }
}
