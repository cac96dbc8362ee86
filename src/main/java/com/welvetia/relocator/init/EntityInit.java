/*
 * Declares the entity type of the thrown rosen pearl. Its factory is the two-argument
 * ThrownRosenPearl constructor, which leaves the pearl with no bound relocator.
 */
package com.welvetia.relocator.init;

import com.welvetia.relocator.entity.ThrownRosenPearl;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityInit {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "relocator");

    public static final Supplier<EntityType<ThrownRosenPearl>> THROWN_ROSEN_PEARL =
            ENTITIES.register("thrown_rosen_pearl",
                    () -> EntityType.Builder.<ThrownRosenPearl>of(ThrownRosenPearl::new, MobCategory.MISC)
                            .sized(0.25f, 0.25f)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("thrown_rosen_pearl"));
}
