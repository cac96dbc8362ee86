package com.welvetia.relocator.blockentity.util;

/**
 * A block entity that its block ticks every level tick.
 */
public interface TickableBlockEntity {
    void tick();
}
