/*
 * Sends a destination as x, y and z coordinates from the client to the server, where the three
 * values are stored on the relocator block entity at the given position. Unlike the other packets
 * here, its codec is built with StreamCodec.composite from the record accessors and canonical
 * constructor. handle applies the values on the server thread only after the same loaded, type,
 * open-menu and validity checks.
 */
package com.welvetia.relocator.network;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.menu.RelocatorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SRelocatorDestDataPacket(int xDestination, int yDestination, int zDestination, BlockPos pos) implements CustomPacketPayload {
    public static final Type<C2SRelocatorDestDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2srelocatordestdatapacket"));

    /**
     * VAR_INT encodes each coordinate in one to five bytes, with small non-negative values taking
     * fewer and any negative int taking all five. The argument order fixes the wire order: x, y,
     * z, then pos.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SRelocatorDestDataPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, C2SRelocatorDestDataPacket::xDestination,
            ByteBufCodecs.VAR_INT, C2SRelocatorDestDataPacket::yDestination,
            ByteBufCodecs.VAR_INT, C2SRelocatorDestDataPacket::zDestination,
            BlockPos.STREAM_CODEC, C2SRelocatorDestDataPacket::pos,
            C2SRelocatorDestDataPacket::new
    );

    public static void handle(final C2SRelocatorDestDataPacket packet, final IPayloadContext context) {
        if (context.flow().isServerbound()) {
            // The work is queued so the block entity is read and written on the server thread.
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // An unloaded position is never loaded for client input.
                    BlockEntity be = level.isLoaded(packet.pos) ? level.getBlockEntity(packet.pos) : null;
                    // Nothing is written unless the block at pos is a RelocatorBlockEntity and is
                    // the same instance behind the sender's currently open RelocatorMenu, which
                    // must also still be valid.
                    if (be instanceof RelocatorBlockEntity blockEntity
                            && serverPlayer.containerMenu instanceof RelocatorMenu menu
                            && menu.getBlockEntity() == blockEntity
                            && menu.stillValid(serverPlayer)) {
                        blockEntity.setXDestination(packet.xDestination);
                        blockEntity.setYDestination(packet.yDestination);
                        blockEntity.setZDestination(packet.zDestination);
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
