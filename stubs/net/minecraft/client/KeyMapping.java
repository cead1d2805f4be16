// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client;

import java.util.*;
import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /**
     * Keeps every mapping ever made, repeated names included, whereas the game keys its list by
     * name so that a repeat replaces the earlier one.
     */
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** A press of a key counts a click on every mapping bound to it. */
    public static void click(InputConstants.Type type, int keyCode) {
        for (KeyMapping mapping : ALL) if (mapping.type == type && mapping.keyCode == keyCode) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }

    public String getCategory() { return category; }

    public int getKeyCode() { return keyCode; }
}
