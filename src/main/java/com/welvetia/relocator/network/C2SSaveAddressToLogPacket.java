/*
 * Asks the server to record a named destination, its coordinates and a facing value at a given
 * slot index in the address log held by a relocator block entity. The record is serialized field
 * by field through read and write, including a UTF string. handle forwards everything in one
 * modifyAddressLogNBT call on the server thread. It does so only after confirming the position is
 * loaded and that the sender's open RelocatorMenu wraps that same block entity and is still valid.
 */
package com.welvetia.relocator.network;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.menu.RelocatorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SSaveAddressToLogPacket(int slotIndex, String addressName, int destX, int destY, int destZ, int facing, BlockPos pos) implements CustomPacketPayload {
    public static final Type<C2SSaveAddressToLogPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2ssaveaddresstologpacket"));

    public static final StreamCodec<FriendlyByteBuf, C2SSaveAddressToLogPacket> CODEC = StreamCodec.ofMember((packet, buf) -> packet.write(buf), C2SSaveAddressToLogPacket::read);

    public static C2SSaveAddressToLogPacket read(FriendlyByteBuf buf) {
        int slotIndex = buf.readInt();
        // readUtf without an argument applies the library's default maximum length, and a longer
        // string fails decoding instead of reaching the block entity.
        String addressName = buf.readUtf();
        int destX = buf.readInt();
        int destY = buf.readInt();
        int destZ = buf.readInt();
        int facing = buf.readInt();
        BlockPos pos = buf.readBlockPos();
        return new C2SSaveAddressToLogPacket(
                slotIndex,
                addressName,
                destX,
                destY,
                destZ,
                facing,
                pos
        );
    }

    /**
     * The string goes second, after slotIndex, matching read; writeUtf prefixes it with its byte
     * length as a VarInt.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeInt(this.slotIndex);
        buf.writeUtf(this.addressName);
        buf.writeInt(this.destX);
        buf.writeInt(this.destY);
        buf.writeInt(this.destZ);
        buf.writeInt(this.facing);
        buf.writeBlockPos(this.pos);
    }

    public static void handle(final C2SSaveAddressToLogPacket packet, final IPayloadContext context) {
        if (context.flow().isServerbound()) {
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // An unloaded position is never loaded for client input.
                    BlockEntity be = level.isLoaded(packet.pos) ? level.getBlockEntity(packet.pos) : null;
                    // The same loaded-position, type, same-instance menu and stillValid checks as
                    // the other relocator packets gate the log write.
                    if (be instanceof RelocatorBlockEntity blockEntity
                            && serverPlayer.containerMenu instanceof RelocatorMenu menu
                            && menu.getBlockEntity() == blockEntity
                            && menu.stillValid(serverPlayer)) {
                        // slotIndex, the name, the coordinates and facing reach
                        // modifyAddressLogNBT exactly as decoded, with no range handling in this
                        // handler.
                        blockEntity.modifyAddressLogNBT(packet.slotIndex, packet.addressName, packet.destX, packet.destY, packet.destZ, packet.facing);
                    }
                }
            });
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
