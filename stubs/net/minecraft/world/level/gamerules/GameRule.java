package net.minecraft.world.level.gamerules;

import net.minecraft.resources.Identifier;

// Stand-in for Minecraft (not served here): what the mod calls.
public record GameRule<T>(Identifier id, T defaultValue, int min, int max, GameRuleCategory category) {
    /** Reads a value as /gamerule takes it; one that isn't of the rule's type or is out of its range is refused. */
    @SuppressWarnings("unchecked")
    public T parse(String value) {
        Object parsed = defaultValue instanceof Boolean ? switch (value) {
            case "true" -> true;
            case "false" -> false;
            default -> null;
        } : Integer.valueOf(value);
        if (parsed == null || parsed instanceof Integer i && (i < min || i > max)) {
            throw new IllegalArgumentException("Invalid value for " + id + ": " + value);
        }
        return (T) parsed;
    }
}
