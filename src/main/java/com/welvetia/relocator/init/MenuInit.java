/*
 * Declares the two menu types used by the relocator and relay screens. IMenuTypeExtension.create
 * builds each type from a factory that also gets a byte buffer from the server, so each menu's
 * constructor must take a window id, the player inventory and that buffer.
 */
package com.welvetia.relocator.init;

import com.welvetia.relocator.menu.RelocatorMenu;
import com.welvetia.relocator.menu.RelocatorRelayMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuInit {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "relocator");

    /**
     * The menu factory runs on the client, and the buffer carries any extra data the server sent
     * when the menu was opened.
     */
    public static final Supplier<MenuType<RelocatorMenu>> RELOCATOR_MENU = MENU_TYPES.register("relocator_menu",
            () -> IMenuTypeExtension.create(RelocatorMenu::new));

    public static final Supplier<MenuType<RelocatorRelayMenu>> RELOCATOR_RELAY_MENU = MENU_TYPES.register("relocator_relay_menu",
            () -> IMenuTypeExtension.create(RelocatorRelayMenu::new));
}
