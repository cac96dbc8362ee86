// Stand-in for NeoForge 21.1 (FML): the host's loading of the mods found on the class path, as the client does at start-up.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Unlike NeoForge's loader, which runs each loading stage across all mods together, this class
 * loads each mod named in a neoforge.mods.toml on the class path, one mod after another, the first
 * time load is called.
 */
public final class ModLoader {
    /**
     * Fixed to the client side; NeoForge uses the side it is running on.
     */
    private static final Dist DIST = Dist.CLIENT;
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

    /**
     * Loads every mod once and returns the one asked for. For each mod: builds its bus,
     * constructs its @Mod classes, registers its @EventBusSubscriber classes on the bus, and posts
     * the registry, payload, capability, screen, renderer and client setup events.
     */
    public static synchronized ModContainer load(String modId) {
        if (MODS.isEmpty()) {
            try {
                loadAll();
            } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Loading the mods failed", e);
            }
        }
        return MODS.get(modId);
    }

    private static void loadAll() throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
        Enumeration<URL> modFiles = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (modFiles.hasMoreElements()) {
            Path modFile = Path.of(modFiles.nextElement().toURI());
            Path root = modFile.getParent().getParent();
            List<Class<?>> classes = classesUnder(root);
            Matcher matcher = MOD_ID.matcher(Files.readString(modFile));
            while (matcher.find()) {
                loadMod(matcher.group(1), classes);
            }
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes) throws ReflectiveOperationException {
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, bus);
        MODS.put(modId, container);
        List<Class<?>> entryClasses = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)
                        && Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(DIST))
                .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length))
                .toList();
        for (Class<?> entryClass : entryClasses) {
            construct(entryClass, bus, container);
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            // Every matching subscriber goes on the mod bus, unlike NeoForge 21.1, where a
            // subscriber's bus setting can put it on the game bus.
            if (annotation != null && annotation.modid().equals(modId) && Arrays.asList(annotation.value()).contains(DIST)) {
                bus.register(subscriber);
            }
        }
        // Only these six registries get a RegisterEvent; NeoForge posts one for each registry.
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
            bus.post(new RegisterEvent(registry));
        }
        for (Event event : List.of(new RegisterPayloadHandlersEvent(), new RegisterCapabilitiesEvent(), new RegisterMenuScreensEvent(), new EntityRenderersEvent.RegisterRenderers(), new FMLClientSetupEvent())) {
            bus.post(event);
        }
    }

    /** Calls the constructor with the bus, the container and the dist, as its parameters ask. */
    private static void construct(Class<?> entryClass, IEventBus bus, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = entryClass.getConstructors()[0];
        // A parameter of any other type gets null here; NeoForge rejects such a constructor.
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? bus : type == ModContainer.class ? container : type == Dist.class ? DIST : null)
                .toArray();
        constructor.newInstance(arguments);
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                try {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // Not loadable on its own; it holds no entry point.
                }
            }
        }
        return classes;
    }
}
