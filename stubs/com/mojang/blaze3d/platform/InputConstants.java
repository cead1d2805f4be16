// Stand-in of Minecraft 1.21.1 for running the mod without the game: a plain replacement, not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    private InputConstants() {}
}
