/*
 * Wires the mod into the loader when the constructor runs: each deferred register is handed to the
 * mod event bus so its entries are created when the game fills its registries, a listener later
 * exposes the relocator block entity's inventory as an item handler, and the common config spec is
 * attached to the mod container.
 */
package com.welvetia.relocator;

import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.CreativeTabInit;
import com.welvetia.relocator.init.EntityInit;
import com.welvetia.relocator.init.ItemInit;
import com.welvetia.relocator.init.MenuInit;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. Registers every deferred register and the item-handler capability on the
 * mod event bus and the config spec on the mod container.
 */
@Mod("relocator")
public class Relocator {
    public static final Logger LOGGER = LoggerFactory.getLogger("relocator");

    public Relocator(IEventBus modEventBus, ModContainer modContainer) {
        BlockInit.BLOCKS.register(modEventBus);
        ItemInit.ITEMS.register(modEventBus);
        BlockEntityInit.BLOCK_ENTITIES.register(modEventBus);
        MenuInit.MENU_TYPES.register(modEventBus);
        CreativeTabInit.CREATIVE_MODE_TABS.register(modEventBus);
        EntityInit.ENTITIES.register(modEventBus);
        // Capabilities are registered through an event rather than a register, and the parameter
        // type of the method reference selects which event this listener receives.
        modEventBus.addListener(Relocator::registerCapabilities);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // get() resolves the registered block entity type, which relies on BLOCK_ENTITIES being on
        // the bus above; the side argument is ignored, so every face gets the same inventory.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                BlockEntityInit.RELOCATOR_BLOCK_ENTITY.get(),
                (blockEntity, side) -> blockEntity.getInventory()
        );
    }
}
