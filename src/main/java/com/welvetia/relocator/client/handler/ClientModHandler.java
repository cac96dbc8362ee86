/*
 * Client-only mod entry point. Its constructor registers the built-in configuration screen, and
 * its static event handlers log setup details, bind both menu types to their screens, and register
 * the renderers.
 */
package com.welvetia.relocator.client.handler;

import com.welvetia.relocator.Relocator;
import com.welvetia.relocator.client.renderer.RelocatorBER;
import com.welvetia.relocator.client.screen.RelocatorRelayScreen;
import com.welvetia.relocator.client.screen.RelocatorScreen;
import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.init.EntityInit;
import com.welvetia.relocator.init.MenuInit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Marked client-only, so none of these registrations run on a dedicated server, where screen and
 * renderer classes are unavailable.
 */
@Mod(value = "relocator", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "relocator", value = Dist.CLIENT)
public class ClientModHandler {

    public ClientModHandler(ModContainer container) {
        // Register Config screen
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {

        // Some client setup code
        Relocator.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Logs the current client user's name once during client setup.
        Relocator.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Screen Init
        event.register(MenuInit.RELOCATOR_MENU.get(), (menu, inventory, title) -> new RelocatorScreen(menu, inventory, title));
        event.register(MenuInit.RELOCATOR_RELAY_MENU.get(), (menu, inventory, title) -> new RelocatorRelayScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerRenders(EntityRenderersEvent.RegisterRenderers event) {
        // TER Init
        event.registerBlockEntityRenderer(BlockEntityInit.RELOCATOR_BLOCK_ENTITY.get(), RelocatorBER::new);
        event.registerEntityRenderer(EntityInit.THROWN_ROSEN_PEARL.get(), ThrownItemRenderer::new);
    }
}
