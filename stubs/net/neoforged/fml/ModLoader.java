// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;

/**
 * The loader: finds the mod named in META-INF/neoforge.mods.toml by its @Mod class, constructs it with
 * a new mod bus and the side, and fires the mod bus events in the game's order. Once per JVM.
 */
public final class ModLoader {
    private static IEventBus modBus;
    private static Dist dist;
    private static final List<Object> MODS = new ArrayList<>();

    public static synchronized IEventBus load(Dist side) {
        if (modBus != null) {
            if (side != dist) throw new IllegalStateException("Mods are loaded already for " + dist);
            return modBus;
        }
        dist = side;
        // The game's own blocks, items and effects are registered before any mod's.
        List.of(Blocks.AIR, Items.AIR, MobEffects.REGENERATION);
        // One bus is shared by every mod here, while NeoForge gives each mod a bus of its own.
        modBus = BusBuilder.builder().build();
        try {
            for (Class<?> modClass : findModClasses()) MODS.add(construct(modClass, modBus, side));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        for (Map.Entry<net.minecraft.resources.ResourceKey<?>, Registry<?>> e : BuiltInRegistries.REGISTRY.entrySet()) {
            modBus.post(new RegisterEvent(e.getValue().key(), e.getValue()));
        }
        // NeoForge also posts InterModEnqueueEvent, InterModProcessEvent and FMLLoadCompleteEvent
        // after common setup; this loader never does.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (side.isClient()) {
            List<Runnable> work = new ArrayList<>();
            modBus.post(new FMLClientSetupEvent(work));
            // Listeners run in turn on this thread and the queued work right after them; NeoForge
            // dispatches this event to mods in parallel and runs enqueued work on the main thread.
            work.forEach(Runnable::run);
            modBus.post(new RegisterKeyMappingsEvent(new ArrayList<>()));
            Minecraft minecraft = Minecraft.getInstance();
            modBus.post(new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()));
            modBus.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
        }
        return modBus;
    }

    public static List<Object> getMods() { return MODS; }

    /** The data run: loads the mods on the client side, posts GatherDataEvent and runs the providers added. */
    public static void runData(Path outputFolder) {
        IEventBus bus = load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(outputFolder);
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new HolderLookup.Provider() {});
        bus.post(new GatherDataEvent(generator, new ExistingFileHelper(), lookup, true, true));
        generator.run();
    }

    private static Object construct(Class<?> modClass, IEventBus bus, Dist side) throws ReflectiveOperationException {
        for (Constructor<?> constructor : modClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                // Only the mod bus and the side can be passed, so a constructor that also asks for
                // a ModContainer, which NeoForge supplies, is skipped.
                if (types[i] == IEventBus.class) args[i] = bus;
                else if (types[i] == Dist.class) args[i] = side;
                else fits = false;
            }
            if (fits) return constructor.newInstance(args);
        }
        throw new NoSuchMethodException(modClass + " has no constructor taking the mod bus and the side");
    }

    /** The classes marked @Mod with the mod id of a mods.toml, read from its jar or folder without loading the others. */
    private static List<Class<?>> findModClasses() throws IOException, ReflectiveOperationException {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            String toml;
            try (InputStream in = url.openStream()) {
                toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
            List<String> modIds = new ArrayList<>();
            while (m.find()) modIds.add(m.group(1));
            Path root = rootOf(url);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    String modId = modIdOf(Files.readAllBytes(file));
                    if (modId != null && modIds.contains(modId)) {
                        String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                        found.add(Class.forName(name.substring(0, name.length() - ".class".length()), true, loader));
                    }
                }
            }
        }
        return found;
    }

    private static Path rootOf(URL tomlUrl) throws IOException {
        try {
            URI uri = tomlUrl.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    return FileSystems.getFileSystem(uri).getPath("/");
                }
            }
            return Path.of(uri).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static String modIdOf(byte[] classBytes) {
        String[] modId = new String[1];
        new ClassReader(classBytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) {
                        // Only the mod id is read; the annotation's dist list is ignored, so a
                        // class limited to one side is loaded on both, unlike NeoForge.
                        if (name.equals("value")) modId[0] = (String) value;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return modId[0];
    }

    private ModLoader() {}
}
