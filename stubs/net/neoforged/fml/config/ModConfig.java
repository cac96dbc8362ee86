// Stand-in for NeoForge 21.1 (FML): a config registered by a mod.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec) {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
