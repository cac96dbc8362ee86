// Stand-in for NeoForge 21.1 (FML): something a mod hands to the loader.
package net.neoforged.fml;

public interface IExtensionPoint {
}
