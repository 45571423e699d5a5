// Stand-in for NeoForge's loader: a Java agent that applies the mods' Mixin configs as classes load.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.service.MixinService;

/**
 * {@code -javaagent} entry: starts the served Mixin with {@link MixinAgentService}, adds every config that a
 * {@code META-INF/neoforge.mods.toml} on the classpath names under {@code [[mixins]]}, and mixes classes as they load.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");

    private final IMixinTransformer transformer;
    private final Method defineClass;
    private final Set<String> defined = Collections.synchronizedSet(new HashSet<>());

    private MixinAgent(IMixinTransformer transformer, Method defineClass) {
        this.transformer = transformer;
        this.defineClass = defineClass;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs()) {
            Mixins.addConfiguration(config);
        }
        MixinAgentService service = (MixinAgentService) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        // Selects and prepares the configs now, so a broken config stops the start here.
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "java.lang.Object");

        // @ModifyArgs' generated Args classes are defined straight into the target's loader.
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass",
                String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        inst.addTransformer(new MixinAgent(transformer, defineClass), false);
    }

    /** Each {@code config = "..."} under {@code [[mixins]]} of every mods.toml on the classpath. */
    static List<String> configs() throws Exception {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = in.readLine()) != null; ) {
                    String trimmed = line.trim();
                    if (trimmed.startsWith("[")) {
                        inMixins = trimmed.equals("[[mixins]]");
                    } else if (inMixins) {
                        Matcher m = CONFIG.matcher(line);
                        if (m.find()) {
                            configs.add(m.group(1));
                        }
                    }
                }
            }
        }
        return configs;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || className == null
                || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/")
                || className.startsWith("net/neoforged/fml/loading/MixinAgent")) {
            return null;
        }
        try {
            String name = className.replace('/', '.');
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            defineSynthetics(loader, out);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("Mixin failed to transform " + className + ":");
            t.printStackTrace();
            // The JVM would swallow the exception and load the class unmixed; a broken class file fails the load.
            return "mixin failed".getBytes(StandardCharsets.US_ASCII);
        }
    }

    /** Generates and defines, in the same loader, each synthetic class (Args) that the mixed class refers to. */
    private void defineSynthetics(ClassLoader loader, byte[] classFile) throws Exception {
        ClassReader reader = new ClassReader(classFile);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset <= 0 || classFile[offset - 1] != 7) { // 7: CONSTANT_Class
                continue;
            }
            String ref = reader.readUTF8(offset, buf);
            ISyntheticClassInfo info = transformer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(ref);
            if (info == null || !defined.add(ref)) {
                continue;
            }
            String dotted = ref.replace('/', '.');
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
            defineClass.invoke(loader, dotted, generated, 0, generated.length);
        }
    }
}
