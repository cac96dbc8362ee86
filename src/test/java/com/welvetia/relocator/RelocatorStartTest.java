/*
 * Checks the mod's startup wiring in one pass: registry holders, the config, network payloads,
 * client screens and renderers, the config screen, the relocator's item capability, the creative
 * tab and the client setup log. GameHost.MOD stands for the mod's container. A GameHost level is
 * built only for the check that needs a placed block.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.client.renderer.RelocatorBER;
import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.CreativeTabInit;
import com.welvetia.relocator.init.EntityInit;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.init.MenuInit;
import com.welvetia.relocator.network.C2SFacingButtonPressed;
import com.welvetia.relocator.network.C2SRelocatorDestDataPacket;
import com.welvetia.relocator.network.C2SRelocatorDomainDataPacket;
import com.welvetia.relocator.network.C2SRelocatorRelayDomainDataPacket;
import com.welvetia.relocator.network.C2SSaveAddressToLogPacket;
import com.welvetia.relocator.network.C2STeleportButtonPressedPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class RelocatorStartTest {

    @Test
    void loadingTheModRegistersEverythingItNeeds() throws IllegalAccessException {
        // Each public field holding a Supplier in the six init classes is resolved and must give a
        // non-null value; the field's name is the failure message.
        for (Class<?> init : List.of(BlockInit.class, ItemInit.class, BlockEntityInit.class, MenuInit.class, CreativeTabInit.class, EntityInit.class)) {
            for (Field field : init.getFields()) {
                if (field.get(null) instanceof Supplier<?> holder) {
                    assertNotNull(holder.get(), field.getName());
                }
            }
        }
        // Exactly one config, a COMMON one built from Config.SPEC.
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Config.SPEC)), GameHost.MOD.getConfigs());
        // Set equality means exactly these six client-to-server payload ids are registered, in any
        // order.
        assertEquals(Set.of(C2SFacingButtonPressed.TYPE.id(), C2SRelocatorDestDataPacket.TYPE.id(), C2SRelocatorDomainDataPacket.TYPE.id(),
                        C2SRelocatorRelayDomainDataPacket.TYPE.id(), C2SSaveAddressToLogPacket.TYPE.id(), C2STeleportButtonPressedPacket.TYPE.id()),
                PayloadRegistrar.playToServerPayloads());
        assertNotNull(MenuScreens.getConstructor(MenuInit.RELOCATOR_MENU.get()));
        assertNotNull(MenuScreens.getConstructor(MenuInit.RELOCATOR_RELAY_MENU.get()));
        ItemRenderer itemRenderer = new ItemRenderer();
        // Each renderer provider is built with a context holding a fresh ItemRenderer, and only
        // the type of renderer it returns is checked.
        assertInstanceOf(RelocatorBER.class, BlockEntityRenderers.getProvider(BlockEntityInit.RELOCATOR_BLOCK_ENTITY.get()).create(new BlockEntityRendererProvider.Context(itemRenderer)));
        assertInstanceOf(ThrownItemRenderer.class, EntityRenderers.getProvider(EntityInit.THROWN_ROSEN_PEARL.get()).create(new EntityRendererProvider.Context(itemRenderer)));
        // The config screen factory is called with a null parent screen.
        assertInstanceOf(ConfigurationScreen.class, GameHost.MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(GameHost.MOD, null));

        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.placeRelocator(new BlockPos(0, 65, 0));
        // assertSame shows the capability lookup returns the block entity's own inventory object.
        assertSame(relocator.getInventory(), game.level.getCapability(Capabilities.ItemHandler.BLOCK, relocator.getBlockPos(), null));

        CreativeModeTab tab = CreativeTabInit.RELOCATOR_TAB.get();
        // buildContents fills the display items, which must equal these nine items in this exact
        // order.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(Stream.of(ItemInit.RELOCATOR_BLOCK_ITEM, ItemInit.RELOCATOR_RELAY_BLOCK_ITEM, ItemInit.METASTABLE_ORE_ITEM, ItemInit.DEEPSLATE_METASTABLE_ORE_ITEM,
                        ItemInit.METASTABLE_CRYSTAL, ItemInit.ROSEN_STONE, ItemInit.ROSEN_CATALYST, ItemInit.ROSEN_PEARL_ITEM, ItemInit.ADDRESS_LOG_ITEM).map(Supplier::get).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("Relocator", tab.getDisplayName().getString());
    }

    @Test
    void clientSetupLogsThroughTheModLogger() {
        // The log lines are caught by swapping System.err, and the finally block puts the old
        // stream back even if posting the event throws.
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // With autoflush on, each println reaches the buffer before it is read.
        System.setErr(new PrintStream(logged, true));
        try {
            GameHost.MOD.getEventBus().post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        // Each expected line may appear anywhere in the captured text, and the whole capture is
        // the failure message.
        assertTrue(logged.toString().contains("HELLO FROM CLIENT SETUP"), logged.toString());
        assertTrue(logged.toString().contains("MINECRAFT NAME >> Dev"), logged.toString());
    }
}
