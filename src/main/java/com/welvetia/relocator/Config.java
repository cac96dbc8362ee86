/*
 * Declares one bounded integer setting, the maximum domain size (default 1000000, range 0 to
 * Integer.MAX_VALUE), and builds the config spec from it.
 */
package com.welvetia.relocator;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.IntValue DOMAIN_MAX_SIZE;

    static {
        // Max Domain Size //

        BUILDER.comment("Domain Maximum Size");
        DOMAIN_MAX_SIZE = BUILDER.defineInRange("domainMaxSize", 1000000, 0, Integer.MAX_VALUE);
    }

    /**
     * Static fields initialize in textual order, so the static block has already defined
     * domainMaxSize when the spec is built.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
