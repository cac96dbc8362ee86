/*
 * Moves seven integer settings and a block position from the client to a relocator block entity on
 * the server. The settings are six directional domain values and a blocks-above-ground-level
 * value. read and write mirror each other field for field using fixed four-byte ints. handle
 * applies every setter on the server thread once the position is loaded and the sender's open
 * RelocatorMenu is bound to that block entity and still valid.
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

public record C2SRelocatorDomainDataPacket(int northDomain, int eastDomain, int southDomain, int westDomain, int upDomain, int downDomain, int blocksAboveGroundLevel, BlockPos pos) implements CustomPacketPayload {
    public static final Type<C2SRelocatorDomainDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2srelocatordomaindatapacket"));

    /**
     * Both directions go through read and write below, so changing one without the other misaligns
     * the stream.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SRelocatorDomainDataPacket> CODEC = StreamCodec.ofMember((packet, buf) -> packet.write(buf), C2SRelocatorDomainDataPacket::read);

    /**
     * Reads in exactly the order write emits: north, east, south, west, up, down, blocks above
     * ground level, then the position. The seven ints take 28 bytes before the eight-byte
     * position.
     */
    public static C2SRelocatorDomainDataPacket read(FriendlyByteBuf buf) {
        int northDomain = buf.readInt();
        int eastDomain = buf.readInt();
        int southDomain = buf.readInt();
        int westDomain = buf.readInt();
        int upDomain = buf.readInt();
        int downDomain = buf.readInt();
        int blocksAboveGroundLevel = buf.readInt();
        BlockPos pos = buf.readBlockPos();
        return new C2SRelocatorDomainDataPacket(
                northDomain,
                eastDomain,
                southDomain,
                westDomain,
                upDomain,
                downDomain,
                blocksAboveGroundLevel,
                pos
        );
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(this.northDomain);
        buf.writeInt(this.eastDomain);
        buf.writeInt(this.southDomain);
        buf.writeInt(this.westDomain);
        buf.writeInt(this.upDomain);
        buf.writeInt(this.downDomain);
        buf.writeInt(this.blocksAboveGroundLevel);
        buf.writeBlockPos(this.pos);
    }

    public static void handle(final C2SRelocatorDomainDataPacket packet, final IPayloadContext context) {
        if (context.flow().isServerbound()) {
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // An unloaded position is never loaded for client input.
                    BlockEntity be = level.isLoaded(packet.pos) ? level.getBlockEntity(packet.pos) : null;
                    // The reference comparison ties the update to the relocator the player
                    // actually has open, so a packet naming some other relocator's position
                    // changes nothing.
                    if (be instanceof RelocatorBlockEntity blockEntity
                            && serverPlayer.containerMenu instanceof RelocatorMenu menu
                            && menu.getBlockEntity() == blockEntity
                            && menu.stillValid(serverPlayer)) {
                        // RelocatorMenu reads north through down and then blocks above ground
                        // level from data indices 0 to 6, matching the order of these setters.
                        blockEntity.setNorthDomain(packet.northDomain);
                        blockEntity.setEastDomain(packet.eastDomain);
                        blockEntity.setSouthDomain(packet.southDomain);
                        blockEntity.setWestDomain(packet.westDomain);
                        blockEntity.setUpDomain(packet.upDomain);
                        blockEntity.setDownDomain(packet.downDomain);
                        blockEntity.setBlocksAboveGroundLevel(packet.blocksAboveGroundLevel);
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
