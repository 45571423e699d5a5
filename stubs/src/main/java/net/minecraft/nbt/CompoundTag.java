// Stand-in for Minecraft's CompoundTag: named values of a few NBT types.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    private static byte typeOf(Object value) {
        if (value instanceof Integer) {
            return TAG_INT;
        } else if (value instanceof Long) {
            return TAG_LONG;
        } else if (value instanceof String) {
            return TAG_STRING;
        }
        return ((Tag) value).getId();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean contains(String key, int type) {
        Object value = values.get(key);
        if (value == null) {
            return false;
        }
        byte actual = typeOf(value);
        return actual == type || type == TAG_ANY_NUMERIC && (actual == TAG_INT || actual == TAG_LONG);
    }

    public void remove(String key) {
        values.remove(key);
    }

    /**
     * Returns the new tag; Minecraft returns the one it replaced, or null.
     */
    public Tag put(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /**
     * Stored as an int, where Minecraft stores a byte tag, so contains(key, TAG_INT) holds here.
     */
    public void putBoolean(String key, boolean value) {
        values.put(key, value ? 1 : 0);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        // Compares printed text, where numbers and strings show bare, so int 1, long 1 and "1"
        // match; Minecraft keeps them apart.
        return other instanceof CompoundTag tag && tag.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        values.forEach((key, value) -> builder.append(builder.length() > 1 ? "," : "").append(key).append(':').append(value));
        return builder.append('}').toString();
    }
}
