// Stand-in for Minecraft 1.21.1: a text box that takes typed characters, while focused, up to its maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isActive() || !isFocused()) {
            return false;
        }
        if (codePoint >= ' ' && codePoint != 127 && codePoint != '§' && value.length() < maxLength) {
            // This appends at the end, where Minecraft's box inserts at the cursor.
            value += codePoint;
        }
        return true;
    }
}
