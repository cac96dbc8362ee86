/*
 * Carries three facing values and a block position from the client to the server, where they are
 * written onto a relocator block entity. The codec runs through write and read, which must keep
 * the same field order. handle queues the update onto the server thread. It applies the update
 * only when the position is loaded and the sender's open RelocatorMenu belongs to that exact block
 * entity and still passes its validity check.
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

public record C2SFacingButtonPressed (int facingChange, int destFacing, int relocatorFacing, BlockPos pos) implements CustomPacketPayload {
    public static final Type<C2SFacingButtonPressed> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("relocator", "c2sfacingbuttonpressed"));

    /**
     * ofMember pairs the instance write with the static read, so a field added to one but not the
     * other shifts every later read; pos would then be decoded from facing bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SFacingButtonPressed> CODEC = StreamCodec.ofMember((packet, buf) -> packet.write(buf), C2SFacingButtonPressed::read);

    /**
     * Three fixed four-byte ints, 12 bytes, come before the position, which writeBlockPos packs
     * into a single long.
     */
    public static C2SFacingButtonPressed read(FriendlyByteBuf buf) {
        int facingChange = buf.readInt();
        int destFacing = buf.readInt();
        int relocatorFacing = buf.readInt();
        BlockPos pos = buf.readBlockPos();
        return new C2SFacingButtonPressed(facingChange, destFacing, relocatorFacing, pos);
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeInt(this.facingChange);
        buf.writeInt(this.destFacing);
        buf.writeInt(this.relocatorFacing);
        buf.writeBlockPos(this.pos);
    }

    public static void handle(final C2SFacingButtonPressed packet, final IPayloadContext context) {
        if (context.flow().isServerbound()) {
            // enqueueWork defers the body to the main server thread, so the level and block entity
            // are touched there rather than on the network thread.
            context.enqueueWork(() -> {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.serverLevel();
                    // An unloaded position is never loaded for client input.
                    BlockEntity be = level.isLoaded(packet.pos) ? level.getBlockEntity(packet.pos) : null;
                    // Requiring the open menu to wrap this same block entity, compared by
                    // reference, stops a packet that names another relocator's position from
                    // changing it. stillValid adds the menu's own block and distance check.
                    if (be instanceof RelocatorBlockEntity blockEntity
                            && serverPlayer.containerMenu instanceof RelocatorMenu menu
                            && menu.getBlockEntity() == blockEntity
                            && menu.stillValid(serverPlayer)) {
                        blockEntity.setNewFacing(packet.facingChange);
                        blockEntity.setDestFacing(packet.destFacing);
                        blockEntity.setRelocatorFacing(packet.relocatorFacing);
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
