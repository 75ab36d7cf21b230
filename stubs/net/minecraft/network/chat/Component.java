package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.stub.Launcher;

// Stand-in for Minecraft (not served here): what the mod calls.
// A translatable line is shown with the en_us text of its key, read from each loaded mod's lang file.
public final class Component {
    private static final Map<String, String> EN_US = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format accepts any Java specifier, but Minecraft's translatable text handles only
        // %s, the positional %1$s form and %%. Lang strings with other specifiers therefore show
        // differently in the game.
        return String.format(language().getOrDefault(text, text), shown);
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (EN_US.isEmpty()) {
            for (String namespace : Launcher.MOD_IDS) {
                InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> EN_US.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        }
        return EN_US;
    }
}
