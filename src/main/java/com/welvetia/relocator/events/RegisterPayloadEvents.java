/*
 * Registers the six client-to-server payloads of the relocator mod while payload handlers are
 * being collected. Each registration pairs a payload's type id with its stream codec, which turns
 * the bytes into a payload object, and with its static handle method, which then receives that
 * payload and the network context. The registrations are independent of one another, so their
 * order does not matter.
 */
package com.welvetia.relocator.events;

import com.welvetia.relocator.network.C2SFacingButtonPressed;
import com.welvetia.relocator.network.C2SRelocatorDestDataPacket;
import com.welvetia.relocator.network.C2SRelocatorDomainDataPacket;
import com.welvetia.relocator.network.C2SRelocatorRelayDomainDataPacket;
import com.welvetia.relocator.network.C2SSaveAddressToLogPacket;
import com.welvetia.relocator.network.C2STeleportButtonPressedPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "relocator")
public class RegisterPayloadEvents {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // The string passed to registrar is this registrar's version for its payloads.
        final PayloadRegistrar registrar = event.registrar("relocator");
        // playToServer accepts the payload only from the client and only during the play phase.
        // The lambda forwards the decoded payload and its context to the class's static handler.
        registrar.playToServer(
                C2SFacingButtonPressed.TYPE,
                C2SFacingButtonPressed.CODEC,
                (payload, context) -> C2SFacingButtonPressed.handle(payload, context)
        );
        registrar.playToServer(
                C2SRelocatorDestDataPacket.TYPE,
                C2SRelocatorDestDataPacket.CODEC,
                (payload, context) -> C2SRelocatorDestDataPacket.handle(payload, context)
        );
        registrar.playToServer(
                C2SRelocatorDomainDataPacket.TYPE,
                C2SRelocatorDomainDataPacket.CODEC,
                (payload, context) -> C2SRelocatorDomainDataPacket.handle(payload, context)
        );
        registrar.playToServer(
                C2SRelocatorRelayDomainDataPacket.TYPE,
                C2SRelocatorRelayDomainDataPacket.CODEC,
                (payload, context) -> C2SRelocatorRelayDomainDataPacket.handle(payload, context)
        );
        registrar.playToServer(
                C2SSaveAddressToLogPacket.TYPE,
                C2SSaveAddressToLogPacket.CODEC,
                (payload, context) -> C2SSaveAddressToLogPacket.handle(payload, context)
        );
        registrar.playToServer(
                C2STeleportButtonPressedPacket.TYPE,
                C2STeleportButtonPressedPacket.CODEC,
                (payload, context) -> C2STeleportButtonPressedPacket.handle(payload, context)
        );
    }
}
