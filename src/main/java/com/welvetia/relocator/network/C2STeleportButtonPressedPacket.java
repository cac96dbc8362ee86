/*
 * Carries a client's teleport button press to the server as a block position plus two option
 * flags. The codec writes and reads the position first, then snapToGround, then teleportWater. On
 * the server, the handler checks the request and, if it passes, copies the flags onto the
 * relocator block entity at that position.
 */
package com.welvetia.relocator.network;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;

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

/**
 * Sent when the teleport button is pressed on the teleporter.
 * @param pos The position of the teleporter
 * @param snapToGround Snap the player to the ground when teleporting
 * @param teleportWater Whether to teleport through water
 * @see com.welvetia.relocator.blockentity.RelocatorBlockEntity
 */
public record C2STeleportButtonPressedPacket(BlockPos pos, boolean snapToGround, boolean teleportWater) implements CustomPacketPayload {
    /**
     * Identifier under the relocator namespace that both sides use to match this payload to its
     * codec and handler.
     */
    public static final CustomPacketPayload.Type<C2STeleportButtonPressedPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2steleportbuttonpressedpacket"));

    /**
     * Delegates encoding to write and decoding to read, so the two methods must keep the same
     * field order.
     */
    public static final StreamCodec<FriendlyByteBuf, C2STeleportButtonPressedPacket> CODEC = StreamCodec.ofMember(
            (instance, buf) -> instance.write(buf),
            C2STeleportButtonPressedPacket::read
    );

    /**
     * Reads in the exact order write uses; reading the booleans the other way round would swap the
     * two options without any error.
     */
    public static C2STeleportButtonPressedPacket read(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        boolean snapToGround = buf.readBoolean();
        boolean teleportWater = buf.readBoolean();
        return new C2STeleportButtonPressedPacket(pos, snapToGround, teleportWater);
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(this.pos);
        buf.writeBoolean(this.snapToGround);
        buf.writeBoolean(this.teleportWater);
    }

    /**
     * Ignores the packet unless it travels toward the server. enqueueWork moves the world access
     * onto the main server thread instead of the network thread.
     */
    public static void handle(C2STeleportButtonPressedPacket packet, IPayloadContext context) {
        if(context.flow().isServerbound()) {
            context.enqueueWork(() -> {
                Player player = context.player();
                if(player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // Drops the request if the chunk is not loaded or the player cannot reach the
                    // block within the 4.0 allowance.
                    if(!level.isLoaded(packet.pos) || !serverPlayer.canInteractWithBlock(packet.pos, 4.0)) {
                        return;
                    }
                    BlockEntity be = level.getBlockEntity(packet.pos);
                    // Any other block entity, or none, at that position is ignored silently.
                    if(be instanceof RelocatorBlockEntity blockEntity) {
                        blockEntity.setTeleportFlag(1);
                        blockEntity.setSnapToGround(packet.snapToGround);
                        blockEntity.setTeleportWater(packet.teleportWater);
                    }
                }
            });
        }
    }

    /**
     * Returns the shared TYPE constant so the payload is sent under the same identifier it was
     * registered with.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
