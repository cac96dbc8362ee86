/*
 * Declares the mod's eleven items in a deferred register: three plain items, five block items, and
 * the rosen pearl, attuned rosen pearl and address log classes. Each block item is registered
 * under the same id as its block and looks up that block through BlockInit only when its supplier
 * runs at registration. Creative tab contents, the thrown pearl's default item and the block items
 * all reach these entries through the DeferredItem handles.
 */
package com.welvetia.relocator.init;

import com.welvetia.relocator.item.AddressLogItem;
import com.welvetia.relocator.item.AttunedRosenPearl;
import com.welvetia.relocator.item.RosenPearl;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemInit {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("relocator");

    /**
     * stacksTo(64) is the same as the default stack size.
     */
    public static final DeferredItem<Item> METASTABLE_CRYSTAL = ITEMS.register("metastable_crystal",
        () -> new Item(new Item.Properties()
                .stacksTo(64)
                .rarity(Rarity.COMMON)
        ));

    /**
     * Rare rarity changes the colour of the item's name; the other plain items stay common.
     */
    public static final DeferredItem<Item> ROSEN_STONE = ITEMS.register("rosen_stone",
            () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.RARE)
            ));

    public static final DeferredItem<Item> ROSEN_CATALYST = ITEMS.register("rosen_catalyst",
            () -> new Item(new Item.Properties()
                    .stacksTo(64)
                    .rarity(Rarity.COMMON)
            ));

    public static final DeferredItem<BlockItem> METASTABLE_ORE_ITEM = ITEMS.register("metastable_ore",
            () -> new BlockItem(BlockInit.METASTABLE_ORE.get(),
                    new Item.Properties()
                            .rarity(Rarity.COMMON))
    );

    public static final DeferredItem<BlockItem> DEEPSLATE_METASTABLE_ORE_ITEM = ITEMS.register("deepslate_metastable_ore",
            () -> new BlockItem(BlockInit.DEEPSLATE_METASTABLE_ORE.get(),
                    new Item.Properties()
                            .rarity(Rarity.COMMON))
    );

    public static final DeferredItem<BlockItem> RELOCATOR_BLOCK_ITEM = ITEMS.register("relocator_block",
            () -> new BlockItem(BlockInit.RELOCATOR_BLOCK.get(),
                    new Item.Properties()
                            .rarity(Rarity.COMMON)));

    /**
     * Block item for the globe block, marked epic.
     */
    public static final DeferredItem<BlockItem> RELOCATOR_GLOBE_BLOCK_ITEM = ITEMS.register("relocator_globe_block",
            () -> new BlockItem(BlockInit.RELOCATOR_GLOBE_BLOCK.get(),
                    new Item.Properties()
                            .rarity(Rarity.EPIC)));

    /**
     * ThrownRosenPearl.getDefaultItem also returns this entry.
     */
    public static final DeferredItem<RosenPearl> ROSEN_PEARL_ITEM = ITEMS.register("rosen_pearl",
            () -> new RosenPearl(
                    new Item.Properties()
                            .stacksTo(64)
                            .rarity(Rarity.COMMON)));

    /**
     * Attuned pearls do not stack; each one occupies a slot by itself.
     */
    public static final DeferredItem<AttunedRosenPearl> ATTUNED_ROSEN_PEARL_ITEM = ITEMS.register("attuned_rosen_pearl",
            () -> new AttunedRosenPearl(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.COMMON)));

    /**
     * The address log does not stack either.
     */
    public static final DeferredItem<AddressLogItem> ADDRESS_LOG_ITEM = ITEMS.register("address_log_item",
            () -> new AddressLogItem(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.COMMON)));

    /**
     * Block item for the relay block; it is declared last, but that order has no effect on which
     * block it places.
     */
    public static final DeferredItem<BlockItem> RELOCATOR_RELAY_BLOCK_ITEM = ITEMS.register("relocator_relay_block",
            () -> new BlockItem(BlockInit.RELOCATOR_RELAY_BLOCK.get(),
                    new Item.Properties()
                            .rarity(Rarity.COMMON)));

}
