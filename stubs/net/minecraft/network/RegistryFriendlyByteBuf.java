// Stand-in for Minecraft 1.21.1: the byte buffer used for play payloads and menu extra data.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
