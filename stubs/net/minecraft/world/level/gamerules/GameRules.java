package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft (not served here): what the mod calls.
public class GameRules {
    /** Every registered rule, by its id. */
    public static final Map<String, GameRule<?>> REGISTRY = new LinkedHashMap<>();
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    /** What /gamerule does: finds the rule by its id and sets the value it reads. */
    public void set(String id, String value) {
        GameRule<?> rule = REGISTRY.get(id);
        values.put(rule, rule.parse(value));
    }
}
