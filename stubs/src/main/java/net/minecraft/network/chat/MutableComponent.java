// Stand-in for Minecraft's MutableComponent. Keys resolve through every assets/*/lang/en_us.json on
// the classpath; an unknown key shows as the key with its arguments.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class MutableComponent implements Component {
    private static Map<String, String> language;
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        String pattern = language().get(key);
        if (pattern == null) {
            // An unknown key shows with its arguments in brackets, e.g. key "a.b" with argument 5
            // gives "a.b[5]"; Minecraft shows only the key.
            return resolved.length == 0 ? key : key + Arrays.toString(resolved);
        }
        try {
            // String.format also fills %d and other conversions; Minecraft accepts only %s, %n$s
            // and %%, and shows the raw pattern for any other.
            return String.format(pattern, resolved);
        } catch (RuntimeException badPattern) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                ClassLoader loader = MutableComponent.class.getClassLoader();
                // Every namespace's en_us.json: the class path is searched for the assets folders first.
                Enumeration<URL> roots = loader.getResources("assets");
                for (URL root : Collections.list(roots)) {
                    readLangFiles(root, entries);
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Unable to read language files", exception);
            }
            language = entries;
        }
        return language;
    }

    private static void readLangFiles(URL assets, Map<String, String> entries) throws IOException {
        if ("file".equals(assets.getProtocol())) {
            java.io.File[] namespaces = new java.io.File(java.net.URI.create(assets.toString())).listFiles();
            for (java.io.File namespace : namespaces == null ? new java.io.File[0] : namespaces) {
                java.io.File lang = new java.io.File(namespace, "lang/en_us.json");
                if (lang.isFile()) {
                    parseFlatJson(java.nio.file.Files.readString(lang.toPath()), entries);
                }
            }
        } else if ("jar".equals(assets.getProtocol())) {
            String jar = assets.getPath().substring("file:".length(), assets.getPath().indexOf('!'));
            try (java.util.jar.JarFile file = new java.util.jar.JarFile(java.net.URLDecoder.decode(jar, StandardCharsets.UTF_8))) {
                for (java.util.jar.JarEntry entry : Collections.list(file.entries())) {
                    if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                        try (InputStream in = file.getInputStream(entry)) {
                            parseFlatJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), entries);
                        }
                    }
                }
            }
        }
    }

    /** Reads a flat JSON object of string values, the shape of a lang file. */
    static void parseFlatJson(String json, Map<String, String> entries) {
        int[] at = {json.indexOf('{') + 1};
        while (true) {
            String name = nextString(json, at);
            if (name == null) {
                return;
            }
            at[0] = json.indexOf(':', at[0]) + 1;
            entries.put(name, nextString(json, at));
        }
    }

    private static String nextString(String json, int[] at) {
        int start = json.indexOf('"', at[0]);
        if (start < 0) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        int i = start + 1;
        for (char c = json.charAt(i); c != '"'; c = json.charAt(++i)) {
            if (c == '\\') {
                char escaped = json.charAt(++i);
                switch (escaped) {
                    case 'n' -> value.append('\n');
                    case 't' -> value.append('\t');
                    case 'u' -> {
                        value.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                        i += 4;
                    }
                    // Other escapes keep only the letter, so \r gives "r"; Minecraft reads lang
                    // files with Gson, which decodes \r, \b and \f as control characters.
                    default -> value.append(escaped);
                }
            } else {
                value.append(c);
            }
        }
        at[0] = i + 1;
        return value.toString();
    }
}
