/*
 * Defines the mod's creative tab with a translated title and the relocator block item as its icon.
 * The display lambda adds nine items, and the tab shows them in the order of the accept calls.
 * Each item is fetched through its DeferredItem when the tab is filled, not when this class loads.
 */
package com.welvetia.relocator.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabInit {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "relocator");


    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RELOCATOR_TAB =
        CREATIVE_MODE_TABS.register("relocator_tab", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.relocator_tab"))
                .icon(ItemInit.RELOCATOR_BLOCK_ITEM.get()::getDefaultInstance)
                .displayItems((itemDisplayParameters, output) -> {
                    output.accept(ItemInit.RELOCATOR_BLOCK_ITEM.get());
                    output.accept(ItemInit.RELOCATOR_RELAY_BLOCK_ITEM.get());

                    output.accept(ItemInit.METASTABLE_ORE_ITEM.get());
                    output.accept(ItemInit.DEEPSLATE_METASTABLE_ORE_ITEM.get());

                    output.accept(ItemInit.METASTABLE_CRYSTAL.get());
                    output.accept(ItemInit.ROSEN_STONE.get());
                    output.accept(ItemInit.ROSEN_CATALYST.get());
                    output.accept(ItemInit.ROSEN_PEARL_ITEM.get());

                    output.accept(ItemInit.ADDRESS_LOG_ITEM.get());

                })
                .build());
}
