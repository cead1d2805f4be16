// Stand-in of Minecraft 1.21.1, not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    private InputConstants() {}
}
