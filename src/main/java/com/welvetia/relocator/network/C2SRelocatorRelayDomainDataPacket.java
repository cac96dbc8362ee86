/*
 * Sends six directional domain values and a block position from the client to a relocator relay
 * block entity on the server. It matches the relocator domain packet minus the
 * blocks-above-ground-level field. Its checks target RelocatorRelayBlockEntity and
 * RelocatorRelayMenu instead, so a relay update never lands on a plain relocator. read and write
 * must list the fields in the same order, and handle runs the setters on the server thread.
 */
package com.welvetia.relocator.network;

import com.welvetia.relocator.blockentity.RelocatorRelayBlockEntity;
import com.welvetia.relocator.menu.RelocatorRelayMenu;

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

public record C2SRelocatorRelayDomainDataPacket(int northDomain, int eastDomain, int southDomain, int westDomain, int upDomain, int downDomain, BlockPos pos) implements CustomPacketPayload {
    public static final Type<C2SRelocatorRelayDomainDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2srelocatorrelaydomaindatapacket"));

    public static final StreamCodec<FriendlyByteBuf, C2SRelocatorRelayDomainDataPacket> CODEC = StreamCodec.ofMember((packet, buf) -> packet.write(buf), C2SRelocatorRelayDomainDataPacket::read);

    /**
     * Six four-byte ints, 24 bytes, precede the position, which writeBlockPos packs into a single
     * long.
     */
    public static C2SRelocatorRelayDomainDataPacket read(FriendlyByteBuf buf) {
        int northDomain = buf.readInt();
        int eastDomain = buf.readInt();
        int southDomain = buf.readInt();
        int westDomain = buf.readInt();
        int upDomain = buf.readInt();
        int downDomain = buf.readInt();
        BlockPos pos = buf.readBlockPos();
        return new C2SRelocatorRelayDomainDataPacket(
                northDomain,
                eastDomain,
                southDomain,
                westDomain,
                upDomain,
                downDomain,
                pos
        );
    }

    /**
     * Must emit fields in the order read consumes them; the layout is the relocator domain
     * packet's with the seventh int left out.
     */
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.northDomain);
        buffer.writeInt(this.eastDomain);
        buffer.writeInt(this.southDomain);
        buffer.writeInt(this.westDomain);
        buffer.writeInt(this.upDomain);
        buffer.writeInt(this.downDomain);
        buffer.writeBlockPos(this.pos);
    }

    public static void handle(final C2SRelocatorRelayDomainDataPacket packet, final IPayloadContext context) {
        if (context.flow().isServerbound()) {
            // Queued onto the server thread, like the other handlers, so the relay block entity is
            // changed there.
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // An unloaded position is never loaded for client input.
                    BlockEntity be = level.isLoaded(packet.pos) ? level.getBlockEntity(packet.pos) : null;
                    // stillValid here is checked against the relay block, so the update stops
                    // applying once the relay is gone or the player is out of range.
                    if (be instanceof RelocatorRelayBlockEntity blockEntity
                            && serverPlayer.containerMenu instanceof RelocatorRelayMenu menu
                            && menu.getBlockEntity() == blockEntity
                            && menu.stillValid(serverPlayer)) {
                        // RelocatorRelayMenu reads these six values from data indices 0 to 5 in
                        // this same order.
                        blockEntity.setNorthDomain(packet.northDomain);
                        blockEntity.setEastDomain(packet.eastDomain);
                        blockEntity.setSouthDomain(packet.southDomain);
                        blockEntity.setWestDomain(packet.westDomain);
                        blockEntity.setUpDomain(packet.upDomain);
                        blockEntity.setDownDomain(packet.downDomain);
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
