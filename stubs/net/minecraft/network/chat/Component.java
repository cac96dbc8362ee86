// Stand-in for Minecraft 1.21.1: chat text, either literal or a translation key resolved through Language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        // Uses String.format, where Minecraft's translations accept only %s, %n$s and %%.
        return translatable ? String.format(Language.getOrDefault(text), args) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
