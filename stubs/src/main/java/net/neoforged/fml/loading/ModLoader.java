// Stand-in for NeoForge's mod loader: finds the mod through its mods.toml, constructs its @Mod class
// with a real mod bus and a ModContainer, registers the physical client's @EventBusSubscriber classes
// on that bus, runs the registration step and posts the capability and client events; when jei counts
// as loaded, JEI then starts with the @JeiPlugin classes found beside the mods.toml. Run it under
// the Mixin agent (-javaagent), as NeoForge applies mixins before the mod's classes load.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mekanism.client.ClientRegistration;
import mekanism.common.registries.MekanismContainerTypes;
import mekanism.generators.client.GeneratorsClientRegistration;
import mekanism.generators.common.registries.GeneratorsContainerTypes;

import mezz.jei.startup.JeiStarter;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String JEI_PLUGIN = "Lmezz/jei/api/JeiPlugin;";
    private static LoadedMod loaded;

    private ModLoader() {
    }

    /** What the loading left behind: the mod, its bus, the client events as the mod filled them and JEI (null unless loaded). */
    public record LoadedMod(Object mod, ModContainer container, IEventBus modBus,
            EntityRenderersEvent.RegisterRenderers renderers, RegisterClientExtensionsEvent clientExtensions,
            RegisterMenuScreensEvent menuScreens, JeiStarter jei) {
    }

    /** Loads the mod once per JVM, as the registries it fills are global. */
    public static synchronized LoadedMod load() {
        if (loaded == null) {
            try {
                loaded = loadMod();
            } catch (ReflectiveOperationException | IOException exception) {
                throw new IllegalStateException("Unable to load the mod", exception);
            }
        }
        return loaded;
    }

    private static LoadedMod loadMod() throws ReflectiveOperationException, IOException {
        List<String> modClasses = new ArrayList<>();
        List<String> clientSubscribers = new ArrayList<>();
        List<String> jeiPlugins = new ArrayList<>();
        String modId = null;
        for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (id.find()) {
                modId = id.group(1);
            }
            scanClasses(toml, modClasses, clientSubscribers, jeiPlugins);
        }
        // Exactly one @Mod class must be found on the classpath, where NeoForge loads every mod it
        // finds.
        if (modClasses.size() != 1) {
            throw new IllegalStateException("Expected one @Mod class, found " + modClasses);
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        // Mekanism and its Generators module register their own menu types and screens on their buses.
        MekanismContainerTypes.CONTAINER_TYPES.register(modBus);
        GeneratorsContainerTypes.CONTAINER_TYPES.register(modBus);
        modBus.addListener(RegisterMenuScreensEvent.class, ClientRegistration::registerScreens);
        modBus.addListener(RegisterMenuScreensEvent.class, GeneratorsClientRegistration::registerScreens);
        // Only a public constructor taking exactly (IEventBus, ModContainer) is found here, while
        // NeoForge also accepts other parameter lists for the @Mod constructor.
        Object mod = Class.forName(modClasses.get(0)).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (String subscriber : clientSubscribers) {
            modBus.register(Class.forName(subscriber));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        RegisterClientExtensionsEvent clientExtensions = modBus.post(new RegisterClientExtensionsEvent());
        RegisterMenuScreensEvent menuScreens = modBus.post(new RegisterMenuScreensEvent());
        JeiStarter jei = ModList.get().isLoaded("jei") ? JeiStarter.start(jeiPlugins) : null;
        return new LoadedMod(mod, container, modBus, renderers, clientExtensions, menuScreens, jei);
    }

    /** Reads the annotations of every class beside the mods.toml, without loading any. */
    private static void scanClasses(URL toml, List<String> modClasses, List<String> clientSubscribers, List<String> jeiPlugins)
            throws IOException {
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length());
        FileSystem jar = null;
        Path root;
        if (rootUrl.startsWith("jar:")) {
            jar = FileSystems.newFileSystem(URI.create(rootUrl.substring(0, rootUrl.indexOf("!/") + 2)), Map.of());
            root = jar.getPath("/");
        } else {
            root = Path.of(URI.create(rootUrl));
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        String name = reader.getClassName().replace('/', '.');
                        if (MOD.equals(descriptor)) {
                            modClasses.add(name);
                        } else if (JEI_PLUGIN.equals(descriptor)) {
                            jeiPlugins.add(name);
                        } else if (SUBSCRIBER.equals(descriptor)) {
                            // The bus attribute is not read, so every client subscriber goes on
                            // the mod bus here, while NeoForge can put a subscriber on the game
                            // bus.
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                private boolean client = true;

                                @Override
                                public AnnotationVisitor visitArray(String attribute) {
                                    if (!"value".equals(attribute)) {
                                        return null;
                                    }
                                    client = false;
                                    return new AnnotationVisitor(Opcodes.ASM9) {
                                        @Override
                                        public void visitEnum(String ignored, String enumDescriptor, String value) {
                                            client |= "CLIENT".equals(value);
                                        }
                                    };
                                }

                                @Override
                                public void visitEnd() {
                                    if (client) {
                                        clientSubscribers.add(name);
                                    }
                                }
                            };
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
    }
}
